/*
 * Drives the ZxingView component. The view is created on the React host with tag 21, its camera is
 * opened, and frames are pushed into the preview callback. A decoded QR code must come back as
 * exactly one topChange event for that tag, carrying the text and the format, while a frame with
 * no code must produce no event.
 */
package com.sybevik.barcode

import android.hardware.Camera
import android.view.SurfaceView
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReadableMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import testsupport.CameraFeed
import testsupport.ReactHost

/** The test plays the camera: it hands the scanner's preview callback NV21 frames. */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class ZxingViewManagerTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own host, view and camera.
     */
    private val host: ReactInstanceManager = ReactHost.start()
    private val view = host.createView("ZxingView", 21) as SurfaceView
    private val opened: Camera = CameraFeed.open(view)
    private val camera: ShadowCamera = shadowOf(opened)

    private fun frame(text: String?) = CameraFeed.frame(opened, text)

    @Test
    fun aCodeInAPreviewFrameReachesJavaScript() {
        assertTrue(camera.isPreviewing)
        camera.invokePreviewCallback(frame("TICKET-4711"))

        val event = host.events.single()
        assertEquals(21 to "topChange", event.viewTag to event.name)
        val data = event.data as ReadableMap
        assertEquals("TICKET-4711" to "QR_CODE", data.getString("data") to data.getString("type"))
    }

    @Test
    fun aFrameWithoutACodeSendsNothing() {
        camera.invokePreviewCallback(frame(null))
        assertTrue(host.events.isEmpty())
    }
}
