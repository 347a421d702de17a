package com.sybevik.threedsecure

import android.os.Handler

import authentication.c_2
import authentication.g_2

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.westmidlandsrailway.app.R

class ThreeDSecure(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    internal var TAG = "ThreeDSecure"

    internal var context = reactApplicationContext

    private var handler: Handler? = null
    private var runnable: Runnable? = null

    /**
     * Maps the build's isProductionBuild resource flag to the matching environment.
     */
    private fun getEnvironmentType(isProductionBuild: Boolean): c_2 {
        return when (isProductionBuild) {
            true -> c_2.PRODUCTION
            false -> c_2.STAGING
        }
    }

    @ReactMethod
    fun authenticate(sessionLocator: String, callback: Callback) {
        val resources = context.resources

        val environment = getEnvironmentType(resources.getBoolean(R.bool.isProductionBuild))

        // Each call replaces the handler and runnable fields, so only the latest request is kept
        // in them.
        handler = Handler(context.mainLooper)

        runnable = Runnable {
            try {
                // If no activity is in the foreground, nothing runs and the callback is never
                // invoked.
                val activity = context.currentActivity

                if (activity != null) {
                    g_2.a_2(context)
                        .b(environment)
                        .a()
                        .b(
                            sessionLocator,
                            activity,
                            AuthenticationCallback(callback, resources)
                        )

                }
            } catch (exception: Exception) {
                // The exception message may be null, so JS can receive null here.
                callback.invoke(exception.message)
            }
        }

        // post the runnable to the main thread
        handler?.post(runnable as Runnable)
    }

    @ReactMethod
    fun getSdkInformation(promise: Promise) {
        // Uses the same environment choice as authenticate and resolves with the value returned by
        // the final call.
        val environment = getEnvironmentType(context.resources.getBoolean(R.bool.isProductionBuild))

        val sdkVersion = g_2
            .a_2(context)
            .b(environment)
            .a()
            .c()

        promise.resolve(sdkVersion)
    }

    override fun getName(): String {
        return TAG
    }
}
