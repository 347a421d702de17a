package com.sybevik.barcode

import android.hardware.Camera
import android.view.SurfaceView
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReadableMap
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.util.ReflectionHelpers
import testsupport.ReactHost

/** The test plays the camera: it hands the scanner's preview callback NV21 frames. */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class ZxingViewManagerTest {
    private val host: ReactInstanceManager = ReactHost.start()
    private val view = host.createView("ZxingView", 21) as SurfaceView
    private val camera: ShadowCamera
    private val size: Camera.Size

    init {
        val holder = shadowOf(view).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        val opened = ReflectionHelpers.getField<Camera>(view, "camera")
        camera = shadowOf(opened)
        size = opened.parameters.previewSize
    }

    /** A white frame of the camera's preview size, with a QR code of [text] at its left when given. */
    private fun frame(text: String?): ByteArray {
        val frame = ByteArray(size.width * size.height * 3 / 2) { -1 }
        if (text != null) {
            val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height)
            for (y in 0 until size.height) for (x in 0 until size.height) {
                if (code[x, y]) frame[y * size.width + x] = 0
            }
        }
        return frame
    }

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
