package com.sybevik.barcode

import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

/**
 * Runs the back camera while its surface exists and decodes each preview frame (NV21: the
 * luminance plane comes first). A decoded code reaches JavaScript as "topChange" {data, type},
 * addressed by this view's id.
 */
@Suppress("DEPRECATION")
class ZxingScannerView(private val reactContext: ThemedReactContext) :
    SurfaceView(reactContext), SurfaceHolder.Callback, Camera.PreviewCallback {
    private val reader = MultiFormatReader()
    private var camera: Camera? = null
    // Read once when the camera opens: getParameters() parses the whole parameter set on each call.
    private lateinit var previewSize: Camera.Size

    init {
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Opening fails when the CAMERA permission is missing or another app holds the camera.
        camera = try {
            Camera.open()
        } catch (e: RuntimeException) {
            Log.w(TAG, "Camera unavailable: ${e.message}")
            null
        }
        camera?.apply {
            previewSize = parameters.previewSize
            setPreviewDisplay(holder)
            setPreviewCallback(this@ZxingScannerView)
            startPreview()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val size = previewSize
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val result = try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: ReaderException) {
            return
        } finally {
            reader.reset()
        }
        val event = Arguments.createMap()
        event.putString("data", result.text)
        event.putString("type", result.barcodeFormat.toString())
        reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(id, "topChange", event)
    }

    companion object {
        private const val TAG = "ZxingView"
    }
}
