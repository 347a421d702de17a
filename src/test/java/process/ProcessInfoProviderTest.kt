/*
 * Checks how ProcessInfoProvider picks out the running process. Each test fills Robolectric's
 * ActivityManager with a process list and gives this test's pid to exactly one entry. The provider
 * lists the app's processes and marks as current only the entry whose pid is this test's. An entry
 * with another name and uid is left out of the list, while a ':sync' process with the app's uid is
 * kept beside the main one.
 */
package process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProcessInfoProviderTest {
    @Test
    fun findsTheAppsOwnProcess() {
        val app: Application = RuntimeEnvironment.getApplication()
        // As on a device: Robolectric leaves the name unset when the manifest has application meta-data.
        app.applicationInfo.processName = app.packageName
        // This is the app's own entry, carrying this test's pid and uid, so it is the one
        // currentProcess should return.
        val own = ActivityManager.RunningAppProcessInfo(app.applicationInfo.processName, android.os.Process.myPid(), null)
        own.uid = app.applicationInfo.uid
        // This is a foreign process, differing in name, pid and uid (one higher), which the final
        // size of 1 shows is dropped from the list.
        val other = ActivityManager.RunningAppProcessInfo("other", 4242, null)
        other.uid = app.applicationInfo.uid + 1
        // setProcesses replaces the list the shadow ActivityManager reports as running processes.
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(own, other))

        val current = ProcessInfoProvider.currentProcess(app)

        assertEquals(android.os.Process.myPid(), current.pid)
        assertTrue(current.isCurrent)
        assertEquals(1, ProcessInfoProvider.listAppProcesses(app).size)
    }

    @Test
    fun inASecondaryProcessOnlyThatProcessIsCurrent() {
        val app: Application = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        // The main process gets a pid other than this test's, so only the ':sync' entry can be
        // current.
        val main = ActivityManager.RunningAppProcessInfo(app.packageName, 4242, null)
        main.uid = app.applicationInfo.uid
        val own = ActivityManager.RunningAppProcessInfo(app.packageName + ":sync", android.os.Process.myPid(), null)
        own.uid = app.applicationInfo.uid
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(main, own))

        // The expected order matches the order passed to setProcesses: main first, then ':sync'.
        assertEquals(listOf(false, true), ProcessInfoProvider.listAppProcesses(app).map { it.isCurrent })
        assertTrue(ProcessInfoProvider.currentProcess(app).isCurrent)
    }
}
