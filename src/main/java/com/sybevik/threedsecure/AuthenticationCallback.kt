/*
 * Translates 3DS challenge results into a single React Native callback argument. Success passes
 * null, cancel passes a localized message from resources, and an error passes the exception's
 * message. JavaScript can treat a null first argument as success.
 */
package com.sybevik.threedsecure

import android.content.res.Resources

import authentication.ChallengeListener

import com.facebook.react.bridge.Callback
import com.norladex.three_d_secure.ThreeDSecureException
import com.westmidlandsrailway.app.R

class AuthenticationCallback(
    private val callback: Callback,
    private val resources: Resources
) : ChallengeListener {

    override fun onSuccess() {
        callback.invoke(null)
    }

    override fun onCancel() {
        callback.invoke(resources.getString(R.string.three_d_secure_cancelled_message))
    }

    override fun onError(error: ThreeDSecureException) {
        callback.invoke(error.message)
    }
}
