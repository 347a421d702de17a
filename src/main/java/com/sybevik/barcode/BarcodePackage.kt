/*
 * Exposes to React Native a single view manager, ZxingViewManager, and no native modules.
 * MainApplication adds it by hand, and a new ZxingViewManager is created on each
 * createViewManagers call.
 */
package com.sybevik.barcode

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.util.Arrays

class BarcodePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return emptyList()
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return Arrays.asList<ViewManager<*, *>>(ZxingViewManager())
    }
}
