/*
 * Logs the result of the fingerprint-tracking request that GarsatiaSetupCallback starts once the
 * SDK is set up.
 */
package com.sybevik.garsatia

import android.util.Log
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.GarsatiaError

class GarsatiaFingerprintCallback:GarsatiaRequestCallback() {

    override fun failure(garsatiaError: GarsatiaError) {
        // If the error has no message, nothing is logged.
        garsatiaError.message?.let { Log.e("Garsatia Request Error", it) }
    }

    override fun success() {
        Log.e("Garsatia Request Success", "trackFingerprint")
    }
}
