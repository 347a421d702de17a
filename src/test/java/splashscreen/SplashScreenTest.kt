/*
 * Starts MainActivity with its React host, then checks that the splash dialog stays up until the
 * JavaScript-facing SplashScreen module's hide runs.
 */
package splashscreen

import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.ReactHost

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {
    @Test
    fun mainActivityShowsTheSplashScreenUntilJavaScriptHidesIt() {
        val host = ReactHost.start()
        val splash = ShadowDialog.getLatestDialog()
        assertTrue(splash.isShowing)

        host.invoke("SplashScreen", "hide")
        // Idling runs whatever hide queued on the main looper before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(splash.isShowing)
    }
}
