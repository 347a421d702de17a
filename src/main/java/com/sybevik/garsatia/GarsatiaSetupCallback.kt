/*
 * Handles the result of Garsatia SDK setup. On success it sets the device id as the temporary
 * customer id, starts fingerprint tracking and passes the device id to JavaScript. On failure it
 * only logs.
 */
package com.sybevik.garsatia

import android.util.Log
import com.facebook.react.bridge.Callback
import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.GarsatiaError

class GarsatiaSetupCallback(private val callback: Callback) : GarsatiaCallback<GarsatiaSDK>() {

    override fun failure(garsatiaError: GarsatiaError) {
        garsatiaError.message?.let { Log.e("Garsatia Setup Error", it) }
    }

    override fun success(sdk: GarsatiaSDK?) {
        // If sdk is null, every call below is skipped and JavaScript receives null as the device
        // id.
        val deviceId = sdk?.deviceId
        sdk?.tempCustomerId = deviceId

        sdk?.trackFingerprint(GarsatiaFingerprintCallback())
        callback.invoke(deviceId)
    }
}
