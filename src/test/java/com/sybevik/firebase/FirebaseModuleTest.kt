/*
 * Calls FirebaseModule methods as JavaScript would and checks what reaches the callback and the
 * analytics log. The test feeds remote config values through system properties, and the callback
 * is only seen after the main looper has run.
 */
package com.sybevik.firebase

import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ReactHost

@RunWith(RobolectricTestRunner::class)
class FirebaseModuleTest {
    private val react = ReactHost.start()
    private val analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun remoteConfigsReachJavaScript() {
        System.setProperty("firebase.remoteconfig.android_configurations", "{\"refresh\":70}")
        System.setProperty("firebase.remoteconfig.ab_testing_params", "{\"variant\":\"B\"}")

        val call = react.invoke("FirebaseModule", "getRemoteConfigs")
        shadowOf(Looper.getMainLooper()).idle()

        // The callback gets both JSON strings unchanged, android_configurations first and
        // ab_testing_params second.
        assertArrayEquals(arrayOf<Any?>("{\"refresh\":70}", "{\"variant\":\"B\"}"), call.callbacks.single())
    }

    @Test
    fun eventsAndScreenViewsAreLoggedAndBlankNamesDropped() {
        // Events that were already logged are counted first, so that only this test's events are
        // compared.
        val before = analytics.events.size
        react.invoke("FirebaseModule", "trackEvent", " ", mapOf("item" to "ticket"))
        react.invoke("FirebaseModule", "trackEvent", "purchase", mapOf("item" to "ticket"))
        react.invoke("FirebaseModule", "trackScreenView", "Home", mapOf("screen_name" to "Home", "screen_class" to "HomeScreen"))

        val logged = analytics.events.drop(before)
        // The single-space event name is dropped, so only purchase and the screen view are logged,
        // and the screen view is logged under the name Home.
        assertEquals(listOf("purchase", "Home"), logged.map { it.name })
        assertEquals("ticket", logged[0].params.getString("item"))
        assertEquals("HomeScreen", logged[1].params.getString("screen_class"))
    }
}
