/*
 * Starts and stops smart card detection from JavaScript. Starting registers a DetectCardCallback
 * with the ITSO framework singleton, and its events reach JavaScript through a new EventEmitter.
 * Stopping passes a null callback.
 */
package com.sybevik.smartcard

import com.ixmeto.rtd.enabler.IITSOFramework
import com.ixmeto.rtd.enabler.ITSOFramework
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class SmartCardModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext)
{
    internal var TAG = "SmartCardModule"
    private val itsoFramework: IITSOFramework = ITSOFramework.getInstance()
    internal var reactContext = reactContext

    override fun getName(): String {
        return TAG
    }

    @ReactMethod
    fun startDetectingSmartCard()
    {
        val eventEmitter = EventEmitter(reactContext)
        itsoFramework.detectCard(DetectCardCallback(eventEmitter), false)
    }

    @ReactMethod
    fun stopDetectingSmartCard()
    {
        itsoFramework.detectCard(null, false)
    }
}
