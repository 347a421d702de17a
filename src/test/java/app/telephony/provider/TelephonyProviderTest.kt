/*
 * Robolectric tests for telephony value providers. With READ_PHONE_STATE granted,
 * DataNetworkTypeProvider returns the network type set on the shadowed TelephonyManager as a
 * Value. Without the permission, it returns an Error with MISSING_PERMISSION. With SDK_INT forced
 * to 28, MultiSimProvider returns UNSUPPORTED_OR_DEPRECATED.
 */
package app.telephony.provider

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import org.robolectric.RuntimeEnvironment
import atd.result.ProviderResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class TelephonyProviderTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)

    @Test
    fun readsTheValueWhenPermitted() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        telephony.setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE)

        val result = DataNetworkTypeProvider(app).value as ProviderResult.Value
        assertEquals(TelephonyManager.NETWORK_TYPE_LTE, result.value)
    }

    @Test
    fun reportsAMissingPermission() {
        // This test grants no permission, and Robolectric builds a fresh application for each
        // test, so the provider sees READ_PHONE_STATE as denied.
        val result = DataNetworkTypeProvider(app).value as ProviderResult.Error
        assertEquals(ProviderResult.Error.ErrorCode.MISSING_PERMISSION, result.code)
    }

    @Test
    fun reportsAnApiLevelBelowTheProvidersMinimum() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is a static final field, so ReflectionHelpers overwrites it to make the provider
        // read 28. The finally block puts the real level back, so later tests in the same JVM are
        // not affected.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            val result = MultiSimProvider(app).value as ProviderResult.Error
            assertEquals(ProviderResult.Error.ErrorCode.UNSUPPORTED_OR_DEPRECATED, result.code)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
