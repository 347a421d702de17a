/*
 * Runs the ThreeDSecure module's authenticate call against a local server, where the session path
 * picks a flow and a scenario, and reads the single callback argument: null on success and a
 * message string on failure. Each test gets a fresh server and React host, and the server is
 * stopped afterwards. On the 3DS1 path, an executor activity opens the challenge screen for a
 * result; the helpers build both activities by hand from the intents the app started.
 */
package com.sybevik.threedsecure

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import authentication.Environment
import authentication.R
import com.facebook.react.ReactInstanceManager
import com.norladex.three_d_secure.internal.SdkConfiguration
import com.norladex.three_d_secure.internal.v1.ui.V1ChallengeActivity
import com.norladex.three_d_secure.internal.v1.ui.V1ChallengeExecutorActivity
import customisation.UiCustomisation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ReactHost
import testsupport.idleMainLooperUntil
import threedsecure.ChallengeConfigBuilder
import threedsserver.ThreeDSecureServer

/**
 * The ThreeDSecure module as JavaScript calls it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ThreeDSecureTest {
    private lateinit var server: ThreeDSecureServer
    private lateinit var react: ReactInstanceManager

    @Before
    fun setUp() {
        server = ThreeDSecureServer.start(0)
        react = ReactHost.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun frictionlessCardinalSessionCallsBackWithNull() {
        // A frictionless session shows no screen, so the callback comes back with null.
        assertNull(authenticate("cardinal", "frictionless"))
    }

    @Test
    fun sdkInformationResolvesWithTheVersion() {
        val call = react.invoke("ThreeDSecure", "getSdkInformation")
        // getSdkInformation answers through a promise, not a callback, resolved with the version
        // string.
        assertEquals(listOf("1.0.0"), call.resolved)
    }

    @Test
    fun cardinalChallengePostsTheServerJwtAndSucceeds() {
        assertNull(authenticate("cardinal", "challenge"))
    }

    @Test
    fun adyenV1FingerprintThenChallengeSucceeds() {
        // This flow runs a fingerprint step before the challenge, and both steps must pass for the
        // result to be null.
        assertNull(authenticate("adyen-v1", "challenge"))
    }

    @Test
    fun adyenV2FingerprintOnRequestSucceeds() {
        assertNull(authenticate("adyen-v2", "fingerprint"))
    }

    @Test
    fun legacySessionChallengeCompletesAtTheTerminationUrl() {
        val call = start("legacy", "challenge")
        runV1Challenge { challenge ->
            val webView = challenge.findViewById<WebView>(R.id.webView)
            val page = shadowOf(webView).lastLoadDataWithBaseURL.data
            // The challenge page is loaded into the WebView as data; the TermUrl form value is
            // pulled out of it, and a page start at that URL ends the challenge.
            val termUrl = Regex("name=\"TermUrl\" value=\"([^\"]+)\"").find(page)!!.groupValues[1]
            shadowOf(webView).webViewClient.onPageStarted(webView, termUrl, null)
        }
        assertNull(result(call))
    }

    @Test
    fun cardinalFallbackToThreeDS1IsCancelledByBack() {
        val call = start("cardinal", "v1challenge")
        // Pressing back on the challenge screen cancels it, and the callback gets the cancelled
        // message from the app's resources.
        runV1Challenge { it.onBackPressed() }
        assertEquals(
            RuntimeEnvironment.getApplication().getString(R.string.three_d_secure_cancelled_message),
            result(call)
        )
    }

    @Test
    fun recreatedV1ExecutorStartsNoSecondChallengeScreen() {
        start("legacy", "challenge")
        val current = react.currentReactContext.currentActivity!!
        var started: Intent? = null
        idleMainLooperUntil { shadowOf(current).nextStartedActivity?.also { started = it } != null }
        val executor = Robolectric.buildActivity(V1ChallengeExecutorActivity::class.java, started).setup()
        // The first executor starts one challenge screen; after a recreate it must start none, so
        // the screen is not shown twice.
        assertEquals(V1ChallengeActivity::class.java.name, shadowOf(executor.get()).nextStartedActivity.component!!.className)
        executor.recreate()
        assertNull(shadowOf(executor.get()).nextStartedActivity)
    }

    @Test
    fun configuredUiCustomisationReachesTheCardinalConfiguration() {
        val sdkConfiguration = SdkConfiguration(Environment.STAGING, false, UiCustomisation())
        // The challenge configuration is built directly, with no server, to check that the
        // UiCustomisation in the SDK configuration is carried into it.
        val config = ChallengeConfigBuilder.create(RuntimeEnvironment.getApplication(), sdkConfiguration).buildConfig()
        assertNotNull(config.uiCustomization)
    }

    @Test
    fun unknownSessionContentTypeIsAnError() {
        assertContains("Unknown session response content type", authenticate("other", "frictionless"))
    }

    @Test
    fun failedFrictionlessAnswerIsAnError() {
        assertContains("Frictionless authentication failed", authenticate("cardinal", "fail"))
    }

    @Test
    fun refusedChallengeIsAnError() {
        assertContains("Challenge authentication failed", authenticate("adyen-v2", "refused"))
    }

    @Test
    fun unreachableBackendIsAnError() {
        // The server is stopped before the call, so the connection fails and the exception's class
        // name appears in the message.
        server.stop()
        assertContains("ConnectException", authenticate("legacy", "frictionless"))
    }

    private fun start(flow: String, scenario: String) =
        react.invoke("ThreeDSecure", "authenticate", server.url("/session/$flow/$scenario"))

    private fun authenticate(flow: String, scenario: String): Any? = result(start(flow, scenario))

    private fun result(call: ReactInstanceManager.JsCall): Any? {
        // Drains the main looper until a callback arrives, then expects exactly one callback with
        // exactly one argument and returns that argument.
        idleMainLooperUntil { call.callbacks.isNotEmpty() }
        return call.callbacks.single().single()
    }

    /** Finds the 3DS1 screens started for the current activity, acts on the challenge screen and hands its result back. */
    private fun runV1Challenge(act: (Activity) -> Unit) {
        val current = react.currentReactContext.currentActivity!!
        var started: Intent? = null
        // Waits until the current activity has started an intent, which is the executor's, and
        // keeps that intent.
        idleMainLooperUntil { shadowOf(current).nextStartedActivity?.also { started = it } != null }
        val executor = Robolectric.buildActivity(V1ChallengeExecutorActivity::class.java, started).setup().get()
        // The executor asks for the challenge screen with a start-for-result request, and that
        // intent launches the challenge activity.
        val request = shadowOf(executor).nextStartedActivityForResult.intent
        val challenge = Robolectric.buildActivity(V1ChallengeActivity::class.java, request).setup().get()
        act(challenge)
        // The action must finish the challenge screen before its result code and data are passed
        // back to the executor, which then answers the callback.
        assertTrue(challenge.isFinishing)
        shadowOf(executor).receiveResult(request, shadowOf(challenge).resultCode, shadowOf(challenge).resultIntent)
    }

    /**
     * Passes only when the result is a string containing the expected text; the failure message
     * shows the actual value.
     */
    private fun assertContains(expected: String, actual: Any?) {
        assertTrue("$actual", actual is String && actual.contains(expected))
    }
}
