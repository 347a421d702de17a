/*
 * Device-level helpers live in one stateless companion object. They build a Payload from version
 * and identity fields, flag probable emulators from Build properties, and flag probable root
 * through the RootBeer library. They also produce session ids of 20 uppercase hex characters from
 * 10 secure random bytes. The helpers share nothing, so they can be called in any order.
 */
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
         * @param sdkVersion The version of this SDK
         * @param deviceId The ID of this device
         * @param customerId The current customer ID (may be null)
         * @param tempCustomerId The current temporary customer ID (may be null)
         */
        internal fun createPayload(
                sdkVersion: String,
                deviceId: String?,
                customerId: String?,
                tempCustomerId: String?,
                callback: GarsatiaCallback<Payload>? = null
        ): Payload {
            // Any of the identity fields may be null and is passed through unchanged.
            val payload = Payload(sdkVersion, deviceId, customerId, tempCustomerId)
            // When a callback is given, it receives the same instance that is returned, before the
            // return happens.
            callback?.success(payload)
            return payload
        }

        /**
         * Returns true when any Build check matches and null, not false, when none does. The BRAND
         * and DEVICE tests are joined by &&, which binds tighter than the surrounding ||, so both
         * must start with generic.
         */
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
                return if (it) it else null
            }
        }

        internal fun isProbablyRooted(context: Context): Boolean? {
            return try {
                // Logging is turned off on the RootBeer instance before the check runs.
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
        internal fun randomSession() = ByteUtils.bytesToHexString(ByteUtils.randomBytes(10))
    }
}
