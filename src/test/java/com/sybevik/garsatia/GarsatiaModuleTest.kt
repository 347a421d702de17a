/*
 * Initialises GarsatiaCore from JavaScript with the test key, and checks that the device ID given
 * to the callback is the one in the uploaded fingerprint.
 */
package com.sybevik.garsatia

import com.garsatia.core.GarsatiaTestEnv
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ReactHost

@RunWith(RobolectricTestRunner::class)
class GarsatiaModuleTest {
    @Test
    fun initFromJavaScriptAnswersWithTheDeviceIdAndUploadsTheFingerprint() {
        GarsatiaTestEnv.setUp()
        val call = ReactHost.start().invoke("GarsatiaCore", "init", GarsatiaTestEnv.KEY)

        val deviceId = call.callbacks.single().single() as String
        assertEquals(deviceId, GarsatiaTestEnv.awaitAccepted("fingerprint").single()["deviceId"].asString)
    }
}
