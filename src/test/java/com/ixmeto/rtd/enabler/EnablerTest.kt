/*
 * Robolectric tests for AndroidConfigManager, with a shadow KeyChain serving keys from a PKCS12
 * test resource. The tests cover settings from the manifest and NFC reader mode following activity
 * resume and pause. They also check that a chosen client certificate gives an SSL context that
 * survives re-initialisation. Device id, platform and connectivity facts are checked too, along
 * with closing the enabler clearing the ConfigManager singleton.
 */
package com.ixmeto.rtd.enabler

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.nfc.NfcAdapter
import android.provider.Settings
import android.security.KeyChain
import com.westmidlandsrailway.app.R
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.X509Certificate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** KeyChain with the test client certificate under the alias "client". */
@Implements(KeyChain::class)
class ShadowKeyChain {
    companion object {
        private val password = "secret".toCharArray()
        /**
         * The store is loaded once from the test resources with the same password later used for
         * the key.
         */
        private val store = KeyStore.getInstance("PKCS12").apply { load(ShadowKeyChain::class.java.getResourceAsStream("/smartcard/client.p12"), password) }

        /**
         * An alias missing from the store gives a null chain, which is passed on as null.
         */
        @JvmStatic
        @Implementation
        fun getCertificateChain(context: Context, alias: String): Array<X509Certificate>? =
            store.getCertificateChain(alias)?.map { it as X509Certificate }?.toTypedArray()

        /**
         * The key is read with the store password, and a missing alias returns null, which the
         * nullable cast keeps.
         */
        @JvmStatic
        @Implementation
        fun getPrivateKey(context: Context, alias: String): PrivateKey? = store.getKey(alias, password) as PrivateKey?
    }
}

@RunWith(RobolectricTestRunner::class)
class EnablerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun startFromManifestSettingsPutsResumedActivitiesInReaderMode() {
        // NFC is declared present so that NfcAdapter.getDefaultAdapter returns an adapter whose
        // shadow records reader mode.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        AndroidConfigManager.initialise(app)

        val config = ConfigManager.getInstance()!!
        assertEquals(app.getString(R.string.smartcard_rtd_server_url), config.rtdServerURL)
        assertEquals(1, config.productKeyGroupNumber)
        assertNotNull(ITSOFramework.getInstance())
        // setup drives the activity to resumed, where reader mode is expected to be on; pause is
        // then expected to turn it off.
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val reader = shadowOf(NfcAdapter.getDefaultAdapter(app))
        assertTrue(reader.isInReaderMode)
        activity.pause()
        assertFalse(reader.isInReaderMode)
    }

    @Test
    fun startOnADeviceWithoutNfcLeavesActivitiesAlone() {
        // Without the NFC feature there is no adapter, and initialisation and the activity
        // lifecycle are expected to complete without error.
        AndroidConfigManager.initialise(app)

        Robolectric.buildActivity(Activity::class.java).setup().pause()
        assertNull(NfcAdapter.getDefaultAdapter(app))
    }

    @Test
    @Config(shadows = [ShadowKeyChain::class])
    fun chosenClientCertificateGivesTheTlsContextAndIsKeptForLaterRuns() {
        AndroidConfigManager.initialise(app, emptyMap(), true)
        val config = ConfigManager.getInstance() as AndroidConfigManager

        // An alias the shadow store lacks gives no certificate, so there is no SSLContext.
        config.alias("unknown")
        assertNull(config.getSSLContext())
        config.alias("client")
        assertNotNull(config.getSSLContext())
        // Re-initialising must still give an SSLContext, so the chosen alias has to be kept beyond
        // the old instance.
        AndroidConfigManager.initialise(app, emptyMap(), true)
        assertNotNull(ConfigManager.getInstance()!!.getSSLContext())
    }

    @Test
    fun deviceFactsComeFromSettingsOrThePlatformUntilTheEnablerCloses() {
        // When TEST_DEVICE_ID is given, it follows the prefix: P- plus D1 gives P-D1.
        AndroidConfigManager.initialise(app, mapOf("DEVICE_ID_PREFIX" to "P-", "TEST_DEVICE_ID" to "D1"), true)
        assertEquals("P-D1", ConfigManager.getInstance()!!.deviceId)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2")
        // Without TEST_DEVICE_ID, the id is the prefix plus Settings.Secure.ANDROID_ID: P- plus
        // a1b2 gives P-a1b2.
        AndroidConfigManager.initialise(app, mapOf("DEVICE_ID_PREFIX" to "P-"), true)
        val config = ConfigManager.getInstance() as AndroidConfigManager
        assertEquals("P-a1b2", config.deviceId)
        assertEquals("Android", config.platform)
        assertEquals("1.9.3.199", config.softwareBuildVersion)
        assertTrue(config.hasConnection())
        // With no active network, hasConnection is expected to turn false.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFalse(config.hasConnection())

        config.closeEnabler()
        assertNull(ConfigManager.getInstance())
    }
}
