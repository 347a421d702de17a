/*
 * Checks what the app sets up when it starts, and how MainActivity schedules and cancels
 * WorkManager refresh work as it goes to the background and comes back. The refresh helper drains
 * the main looper before each query, so that the lifecycle callbacks have enqueued or cancelled
 * the work before its state is read.
 */
package com.sybevik

import android.database.CursorWindow
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ixmeto.rtd.enabler.ITSOFramework
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import testsupport.ReactHost
import testsupport.idleMainLooperUntil

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsTheEnablerAndTheReactHostWithEveryPackage() {
        // Reads the private static CursorWindow size by reflection; the test expects 100 * 1024 *
        // 1024 = 104,857,600 bytes once the app has started.
        assertEquals(100 * 1024 * 1024, ReflectionHelpers.getStaticField<Int>(CursorWindow::class.java, "sCursorWindowSize"))
        assertNotNull(ITSOFramework.getInstance())

        val react = ReactHost.start()
        // Each module name must resolve on the React host, so a package missing from the host
        // fails with that name as the message.
        for (module in listOf("FirebaseModule", "GarsatiaCore", "SmartCardModule", "ThreeDSecure", "SplashScreen")) {
            assertNotNull(module, react.getModule(module))
        }
    }

    /**
     * Returns the work under the unique name HandleBackgroundRefresh after idling the main looper;
     * get() blocks until the query's future completes.
     */
    private fun refresh(): List<WorkInfo> {
        shadowOf(Looper.getMainLooper()).idle()
        return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("HandleBackgroundRefresh").get()
    }

    @Test
    fun backgroundSchedulesTheRefreshAndForegroundCancelsIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        // After a recreate the activity is still in the foreground, so no work is expected yet.
        activity.recreate()
        assertEquals(emptyList<WorkInfo>(), refresh())

        // Pausing and stopping puts the app in the background and enqueues exactly one periodic
        // job, 70 minutes apart (4,200,000 ms) with a 60-minute flex window (3,600,000 ms).
        activity.pause().stop()
        val scheduled = refresh().single()
        assertEquals(WorkInfo.State.ENQUEUED, scheduled.state)
        assertEquals(70 * 60 * 1000L, scheduled.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(60 * 60 * 1000L, scheduled.periodicityInfo!!.flexIntervalMillis)
        // The status reaches the observer from the work database's thread, after the enqueue.
        idleMainLooperUntil { ShadowLog.getLogsForTag("BackgroundProcess").any { it.msg.contains("Work Manager Status") } }
        assertTrue(ShadowLog.getLogsForTag("BackgroundProcess").any { it.msg.contains("Work Manager Status") })

        // Starting again cancels the same unique work rather than removing it, so its single
        // record reads CANCELLED.
        activity.start()
        assertEquals(WorkInfo.State.CANCELLED, refresh().single().state)
    }
}
