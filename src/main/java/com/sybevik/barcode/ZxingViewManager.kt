package com.sybevik.barcode

import android.view.View
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * The barcode scanner view "ZxingView": a camera preview whose frames are decoded with ZXing.
 */
class ZxingViewManager : SimpleViewManager<View>() {
    override fun getName(): String = "ZxingView"

    override fun createViewInstance(reactContext: ThemedReactContext): View = ZxingScannerView(reactContext)
}
