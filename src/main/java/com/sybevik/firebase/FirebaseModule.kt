/*
 * A React Native bridge module that exposes Firebase to JavaScript: getRemoteConfigs fetches
 * Remote Config and returns two string values through a callback, while trackEvent and
 * trackScreenView log Analytics events.
 */
package com.sybevik.firebase

import android.os.Bundle

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * This value is also the module name JavaScript looks up through getName, so changing it
     * renames the module on the JavaScript side.
     */
    internal var TAG = "FirebaseModule"

    private lateinit var firebaseRemoteConfig: FirebaseRemoteConfig
    override fun getName(): String {
        return TAG
    }

    /**
     * Returning true lets this module replace an already registered module of the same name.
     */
    override fun canOverrideExistingModule(): Boolean = true

    @ReactMethod
    fun getRemoteConfigs(callback: Callback) {
        // The lateinit field is only assigned here, so any other use of it must come after a first
        // getRemoteConfigs call.
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        try {
            // With no current activity nothing is fetched and the callback gets a single null, as
            // on failure.
            reactApplicationContext.currentActivity?.let { activity ->
                firebaseRemoteConfig.fetch(3600)
                    .addOnCompleteListener(activity) {
                        // The callback runs whether or not the fetch succeeded; on failure the
                        // strings come from whatever config was already active.
                        if (it.isSuccessful) {
                            firebaseRemoteConfig.activate()
                        }
                        callback.invoke(
                            firebaseRemoteConfig.getString("android_configurations"),
                            firebaseRemoteConfig.getString("ab_testing_params")
                        )
                    }
            } ?: callback.invoke(null)
        } catch (e: Exception) {
            callback.invoke(null)
            FirebaseCrashlytics.getInstance().log("getRemoteConfigs - FirebaseModule")
        }
    }

    @ReactMethod
    fun trackEvent(eventName: String?, eventParams: ReadableMap?) {

        // Null or blank event names are dropped without any signal to the caller.
        if (!eventName.isNullOrBlank()) {
            FirebaseAnalytics.getInstance(reactApplicationContext)
                .logEvent(eventName, Arguments.toBundle(eventParams))
        }
    }


    @ReactMethod
    fun trackScreenView(screenName: String?, eventParams: ReadableMap?) {

        // The screen name becomes the event name itself; only the screen_name and screen_class
        // entries of eventParams are copied, and any others are ignored.
        if (!screenName.isNullOrBlank()) {
            FirebaseAnalytics.getInstance(reactApplicationContext)
                .logEvent(screenName, Bundle().apply {
                    putString("screen_name", eventParams?.getString("screen_name"))
                    putString("screen_class", eventParams?.getString("screen_class"))
                })
        }
    }
}
