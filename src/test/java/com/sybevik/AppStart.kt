package com.sybevik

import android.os.Looper
import android.view.SurfaceView
import com.garsatia.core.GarsatiaTestEnv
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import smartcard.ItsoCard
import smartcard.RtdServer
import testsupport.CameraFeed
import testsupport.CardField
import testsupport.ReactHost
import testsupport.ShadowCardIsoDep
import threedsserver.ThreeDSecureServer

/**
 * The app's start: Robolectric starts MainApplication, then MainActivity, as Android does, and this
 * plays the JavaScript side with the calls in -Dcalls (";"-separated), printing what reaches
 * callbacks, promises and events. A call is "Module.method arg…" (an argument in braces is a JSON
 * map; ThreeDSecure.authenticate takes a session URL, or a path such as cardinal/frictionless on the
 * 3-D Secure stand-in), "BNDateTimePicker {props}", or "ZxingView text" (the camera shows a QR code
 * of the text). The server stand-ins the calls need are started here; a presented card stands in
 * for a tap once detection starts.
 */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCardIsoDep::class])
class AppStart {
    private val calls = System.getProperty("calls", "ThreeDSecure.getSdkInformation").split(";").map { it.trim() }.filter { it.isNotEmpty() }
    private fun needs(prefix: String) = calls.any { it.startsWith(prefix) }

    @Test
    fun start() {
        val threeDSecure = if (needs("ThreeDSecure.authenticate")) ThreeDSecureServer.start(0) else null
        val rtd = if (needs("SmartCardModule.")) RtdServer.start(0) else null
        rtd?.let { CardField.startEnabler(mapOf("RTD_SERVER_URL" to it.url())) }
        if (needs("GarsatiaCore.")) GarsatiaTestEnv.setUp()
        val react = ReactHost.start()
        val analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        println("started ${RuntimeEnvironment.getApplication().javaClass.name} and MainActivity")
        for ((tag, call) in calls.withIndex()) {
            println("> $call")
            val (name, rest) = (call.split(" ", limit = 2) + "").let { it[0] to it[1].trim() }
            val events = react.events.size
            val logged = analytics.events.size
            when (name) {
                "BNDateTimePicker" -> {
                    val view = react.createView(name, tag + 1)
                    react.setProps(name, view, json(rest))
                    react.setProps(name, view, mapOf("getSelectedDate" to true))
                }
                "ZxingView" -> showToCamera(react.createView(name, tag + 1) as SurfaceView, rest)
                else -> {
                    val (module, method) = name.split(".")
                    val args = rest.split(" ").filter { it.isNotEmpty() }.map { arg ->
                        when {
                            arg.startsWith("{") -> json(arg)
                            name == "ThreeDSecure.authenticate" && !arg.startsWith("http") -> threeDSecure!!.url("/session/$arg")
                            else -> arg
                        }
                    }
                    val result = react.invoke(module, method, *args.toTypedArray())
                    if (name == "SmartCardModule.startDetectingSmartCard") {
                        CardField.present(ItsoCard("633597010123456789", false))
                        await { react.events.any { it.name == "cardSyncCompleted" } }
                    }
                    await { !result.answers || result.callbacks.isNotEmpty() || result.resolved.isNotEmpty() || result.rejected.isNotEmpty() }
                    if (module == "GarsatiaCore") println("fingerprint uploaded: ${GarsatiaTestEnv.awaitAccepted("fingerprint").isNotEmpty()}")
                    println(result)
                }
            }
            react.events.drop(events).forEach(::println)
            analytics.events.drop(logged).forEach(::println)
        }
        threeDSecure?.stop()
        rtd?.stop()
    }

    @Suppress("UNCHECKED_CAST")
    private fun json(text: String): Map<String, Any> = Gson().fromJson(text, Map::class.java) as Map<String, Any>

    /** Plays the camera: one NV21 preview frame with a QR code of the text. */
    private fun showToCamera(view: SurfaceView, text: String) {
        val camera = CameraFeed.open(view)
        shadowOf(camera).invokePreviewCallback(CameraFeed.frame(camera, text))
    }

    /** Lets the app's threads and queued work run until the condition holds, for 20 seconds at most. */
    private fun await(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (needs("GarsatiaCore.")) GarsatiaTestEnv.runQueuedWork()
            Thread.sleep(20)
        }
    }
}
