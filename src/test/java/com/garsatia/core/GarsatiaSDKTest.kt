/*
 * Robolectric tests of GarsatiaSDK against the local API server from GarsatiaTestEnv. Before each
 * test, setUp clears the SDK singleton, the device id cache and WorkManager. SDK calls queue their
 * uploads as work, and the helpers run that work and read back what the server accepted. Callback
 * outcomes land in a CompletableFuture, so a test can wait for results produced off its own
 * thread.
 */
package com.garsatia.core

import android.provider.Settings
import com.facebook.react.bridge.Callback
import com.garsatia.core.GarsatiaTestEnv.KEY
import com.garsatia.core.GarsatiaTestEnv.api
import com.garsatia.core.GarsatiaTestEnv.app
import com.garsatia.core.GarsatiaTestEnv.awaitAccepted
import com.garsatia.core.GarsatiaTestEnv.clickEvents
import com.garsatia.core.GarsatiaTestEnv.runQueuedWork
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.repository.DatabaseService
import com.sybevik.garsatia.GarsatiaSetupCallback
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GarsatiaSDKTest {
    /**
     * Keeps only the first outcome, because later complete calls on a finished future are ignored;
     * each test therefore expects a single callback result.
     */
    private val outcomes = CompletableFuture<String>()
    private val requestCallback = object : GarsatiaRequestCallback() {
        override fun success() { outcomes.complete("success") }
        override fun failure(error: GarsatiaError) { outcomes.complete("failure: ${error.message}") }
    }

    @Before
    fun setUp() = GarsatiaTestEnv.setUp()

    @Test
    fun setUpMakesTheDeviceIdTheTempCustomerIdAndANewProcessReadsTheStoredIdBack() {
        // The setup callback wraps an empty React Callback, because only the stored ids are
        // checked.
        val sdk = GarsatiaSDK.createInstance(app, KEY, GarsatiaSetupCallback(Callback { }))!!
        val deviceId = sdk.deviceId!!
        assertEquals(deviceId, sdk.tempCustomerId)
        assertEquals(deviceId, DatabaseService(app).deviceId.id)

        // Clearing both static caches makes the next createInstance read the device id back from
        // the database instead of from memory.
        GarsatiaSDK.instance = null
        DeviceId.instance = null
        assertEquals(deviceId, GarsatiaSDK.createInstance(app, KEY)!!.deviceId)
    }

    @Test
    fun trackFingerprintUploadsTheDeviceDescription() {
        // Robolectric lets the secure setting be written here, so the uploaded androidId can be
        // compared with a known value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2a9c01d4e7b388")
        GarsatiaSDK.createInstance(app, KEY)!!.trackFingerprint(requestCallback)

        // awaitAccepted runs the queued upload before the test reads the callback, which then has
        // five seconds to report success.
        val android = awaitAccepted("fingerprint").single().getAsJsonObject("android")
        assertEquals("success", outcomes.get(5, TimeUnit.SECONDS))
        // The fingerprint request carries source=android as its query string.
        assertEquals("source=android", api.received("fingerprint").single().query)
        assertEquals("5f2a9c01d4e7b388", android.getAsJsonObject("deviceInfo")["androidId"].asString)
        assertTrue(android.getAsJsonObject("deviceProperties").has("isRooted"))
        assertTrue(android.has("carrierInfo"))
        assertEquals(Locale.getDefault().toLanguageTag(), android["language"].asString)
    }

    @Test
    fun trackedEventsReachTheClickEndpointInOrderWithTheCurrentIds() {
        val sdk = GarsatiaSDK.createInstance(app, KEY)!!
        // trackLogIn sets the customer id that the next three events carry. After trackLogOut, the
        // PAGE_LOADED event has no customerId, and the final assertion expects its sessionId to
        // differ from the logout event's.
        sdk.trackLogIn("customer-7", "login")
        sdk.trackAddToCart("basket", "Anytime Return", 2)
        sdk.trackLogOut("account")
        sdk.trackPage("home", callback = requestCallback)

        // Each accepted click batch is expected to hold exactly one event, and four batches are
        // awaited in the order they were sent.
        val events = clickEvents(4)
        assertEquals("success", outcomes.get(5, TimeUnit.SECONDS))
        assertEquals(listOf("LOGIN", "ADD_TO_CART", "LOGOUT", "PAGE_LOADED"), events.map { it.getAsJsonObject("eventData")["eventName"].asString })
        assertEquals(listOf("customer-7", "customer-7", "customer-7"), events.take(3).map { it["customerId"].asString })
        assertFalse(events[3].has("customerId"))
        assertEquals(2, events[1].getAsJsonObject("eventData").getAsJsonObject("properties")["quantity"].asInt)
        assertEquals("basket", events[1].getAsJsonObject("eventMeta")["screen"].asString)
        assertNotEquals(events[2].getAsJsonObject("eventMeta")["sessionId"], events[3].getAsJsonObject("eventMeta")["sessionId"])
    }

    @Test
    fun anEventThatCannotBeQueuedFailsToTheCaller() {
        // A regex Matcher is passed as the event data. The test expects it cannot be queued, so
        // the callback reports failure and no click request is ever made.
        val unserialisable = Regex("x").toPattern().matcher("x")
        GarsatiaSDK.createInstance(app, KEY)!!.trackEvent("BROKEN", "home", unserialisable, requestCallback)

        assertTrue(outcomes.get(5, TimeUnit.SECONDS).startsWith("failure"))
        // Running the queue afterwards confirms that nothing was enqueued for the click endpoint.
        runQueuedWork()
        assertTrue(api.received("click").isEmpty())
    }

    @Test
    fun anInternalErrorIsReportedToTheMobileReportEndpoint() {
        val sdk = GarsatiaSDK.createInstance(app, KEY)!!
        sdk.customerId = "customer-7"
        // handleError uploads a report with the current customerId as userId and panic as its
        // source.
        sdk.handleError(GarsatiaError("disk full"))

        val body = awaitAccepted("mobilereport").single()
        assertEquals("customer-7", body["userId"].asString)
        assertEquals("panic", body.getAsJsonObject("report")["source"].asString)
        assertEquals("disk full", body.getAsJsonObject("report")["message"].asString)
    }

    @Test
    fun generateFingerprintDescribesTheDeviceWithoutUploading() {
        val sdk = GarsatiaSDK.createInstance(app, KEY)!!
        val generated = CompletableFuture<Fingerprint?>()
        // A failure completes the future exceptionally, so generated.get throws with the SDK's
        // error message.
        sdk.generateFingerprint(object : GarsatiaCallback<Fingerprint>() {
            override fun success(result: Fingerprint?) { generated.complete(result) }
            override fun failure(error: GarsatiaError) { generated.completeExceptionally(AssertionError(error.message)) }
        })

        val fingerprint = generated.get(10, TimeUnit.SECONDS)!!
        assertEquals(DeviceId.getSharedInstance(app).androidId, fingerprint.deviceInfo.androidId)
        assertNotNull(fingerprint.carrierInfo)
        assertEquals(Locale.getDefault().toLanguageTag(), fingerprint.language)
        // Running the queue after generation confirms that no fingerprint upload was queued.
        runQueuedWork()
        assertTrue(api.received("fingerprint").isEmpty())
    }
}
