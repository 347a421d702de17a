/*
 * Sends named events from native code to JavaScript through React Native's device event emitter. A
 * response is first turned into JSON with Gson, so JavaScript receives every payload as a string.
 */
package com.sybevik.smartcard

import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.Gson

class EventEmitter(reactContext: ReactContext) {
    private val reactContext: ReactContext

    init {
        this.reactContext = reactContext
    }

    fun sendEvent(eventName: String, data: String) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, data)
    }

    fun sendEvent(eventName: String, response: SmartCardSyncResponse) {
        val gson = Gson()
        sendEvent(eventName, gson.toJson(response))
    }
}
