package testsupport

import android.hardware.Camera
import android.view.SurfaceView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Plays the device camera for the barcode view: its surface appears, and frames are handed to it. */
@Suppress("DEPRECATION")
object CameraFeed {
    /** The camera the scanner view opens once its surface exists. */
    fun open(view: SurfaceView): Camera {
        val holder = shadowOf(view).fakeSurfaceHolder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        return ReflectionHelpers.getField(view, "camera")
    }

    /** A white NV21 frame of the camera's preview size, with a QR code of [text] at its left when given. */
    fun frame(camera: Camera, text: String?): ByteArray {
        val size = camera.parameters.previewSize
        val frame = ByteArray(size.width * size.height * 3 / 2) { -1 }
        if (text != null) {
            val code = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height)
            for (y in 0 until size.height) for (x in 0 until size.height) {
                if (code[x, y]) frame[y * size.width + x] = 0
            }
        }
        return frame
    }
}
