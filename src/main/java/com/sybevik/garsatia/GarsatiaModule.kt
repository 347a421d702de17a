/*
 * Lets JavaScript start the Garsatia SDK. init builds the SDK instance from the application object
 * and the API key. The SDK reports back through a GarsatiaSetupCallback that wraps the JavaScript
 * callback, so JavaScript gets the device id only through that callback.
 */
package com.sybevik.garsatia

import com.sybevik.MainApplication
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.garsatia.core.GarsatiaSDK

/**
 * React Native bridge module exposing the Garsatia SDK to JavaScript under the name held in TAG.
 */
class GarsatiaModule(reactContext: ReactApplicationContext): ReactContextBaseJavaModule(reactContext) {
    internal var TAG = "GarsatiaCore"
    private var garsatiaSDK: GarsatiaSDK? = null

    /**
     * Returning true lets this module replace a registered module that has the same name.
     */
    override fun canOverrideExistingModule(): Boolean {
        return true
    }
    override fun getName(): String {
        return TAG
    }

    @ReactMethod
    fun init(apiKey: String, callback: Callback){
        GarsatiaSDK.createInstance(
            MainApplication.getInstance(),
            apiKey,
            GarsatiaSetupCallback(callback)
        )
    }
}
