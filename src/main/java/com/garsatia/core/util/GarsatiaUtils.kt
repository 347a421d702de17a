package com.garsatia.core.util

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.Payload
import com.scottyab.rootbeer.RootBeer

internal class GarsatiaUtils {
    @Keep
    companion object {

        /**
         * Create a payload object
         *
         * @param apiKey Your api key
         * @param payloadType The type of events that will be logged
         * @param identifier User specific unique identifier. Defaults to null (optional)
         * @param metadata User extra data (optional)
         */
        internal fun createPayload(
                apiKey: String,
                payloadType : String,
                identifier : String? = null,
                metadata : String? = null,
                callback: GarsatiaCallback<Payload>? = null
        ): Payload {
            // Every payload gets a new random session id, so two calls never share one unless the
            // generator repeats.
            val payload = Payload(apiKey, payloadType, StringUtils.source, randomSession(), identifier, metadata)
            // The callback runs synchronously before the payload is returned.
            callback?.let { it.success(payload) }
            return payload
        }

        internal fun isProbablyEmulator(): Boolean? {
            (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || "QC_Reference_Phone" == Build.BOARD
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.HOST.startsWith("Build")
                    || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                    || "google_sdk" == Build.PRODUCT).also {
                LogUtils.log("IsProbablyEmulator", it)
                // Returns null rather than false, so callers see only true or null.
                return if (it) it else null
            }
        }

        internal fun isProbablyRooted(context: Context): Boolean? {
            return try {
                // Logging is turned off before the check runs, so it writes no output of its own.
                RootBeer(context).apply {
                    setLogging(false)
                }.isRootedWithoutBusyBoxCheck().also {
                    LogUtils.log("IsProbablyRooted", it)
                }
            } catch (e: Exception) {
                LogUtils.log(e)
                LogUtils.log("IsProbablyRooted", null)
                null
            }
        }

        /*
         * Returns a new randomised session id
         */
        internal fun randomSession() = ByteUtils.bytesToHexString(ByteUtils.getSomeBytes(10))
    }
}
