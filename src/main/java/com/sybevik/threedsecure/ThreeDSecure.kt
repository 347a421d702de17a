/*
 * React Native module that runs 3DS authentication and reports the SDK version. Both methods build
 * a ThreeDSecure2 client whose environment comes from the isProductionBuild boolean resource.
 * authenticate posts its work to the main looper and needs an activity in the foreground. It
 * reports through AuthenticationCallback or an error string on the same callback. getName exposes
 * TAG as the module's JavaScript name.
 */
package com.sybevik.threedsecure

import android.os.Handler

import authentication.Environment
import authentication.ThreeDSecure2

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.westmidlandsrailway.app.R

class ThreeDSecure(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Changing this value changes the name under which JavaScript looks up the module.
     */
    internal var TAG = "ThreeDSecure"

    internal var context = reactApplicationContext

    private var handler: Handler? = null
    private var runnable: Runnable? = null

    /**
     * Maps true to PRODUCTION and false to STAGING, so the choice is fixed per build by the
     * resource value.
     */
    private fun getEnvironmentType(isProductionBuild: Boolean): Environment {
        return when (isProductionBuild) {
            true -> Environment.PRODUCTION
            false -> Environment.STAGING
        }
    }

    @ReactMethod
    fun authenticate(sessionLocator: String, callback: Callback) {
        val resources = context.resources

        val environment = getEnvironmentType(resources.getBoolean(R.bool.isProductionBuild))

        // Each call replaces the stored handler and runnable, but a runnable already posted from
        // an earlier call still runs.
        handler = Handler(context.mainLooper)

        runnable = Runnable {
            try {
                // If no activity is in the foreground, no authentication runs and the callback gets
                // an error message.
                val activity = context.currentActivity

                if (activity != null) {
                    ThreeDSecure2.Builder(context)
                        .setEnvironment(environment)
                        .build()
                        .authenticate(
                            sessionLocator,
                            activity,
                            AuthenticationCallback(callback, resources)
                        )

                } else {
                    callback.invoke("No activity is in the foreground")
                }
            } catch (exception: Exception) {
                // Falls back to toString when the message is null, so a failure never reaches the
                // callback as null, which would read as success.
                callback.invoke(exception.message ?: exception.toString())
            }
        }

        // post the runnable to the main thread
        handler?.post(runnable as Runnable)
    }

    @ReactMethod
    fun getSdkInformation(promise: Promise) {
        // Runs on the calling thread with no handler, and the version is resolved straight into
        // the promise.
        val environment = getEnvironmentType(context.resources.getBoolean(R.bool.isProductionBuild))

        val sdkVersion = ThreeDSecure2
            .Builder(context)
            .setEnvironment(environment)
            .build()
            .getSdkVersion()

        promise.resolve(sdkVersion)
    }

    override fun getName(): String {
        return TAG
    }
}
