/*
 * Describes Android processes as ProcessModel entries. listAppProcesses asks ActivityManager for
 * running processes, keeps those sharing this app's uid, and marks the one whose pid matches this
 * process. currentProcess picks that entry, or falls back to an entry from buildInfo whose name
 * depends on the OS version when the list lacks it.
 */
package process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import report.ProcessModel

object ProcessInfoProvider {

    fun forProcess(
        processName: String,
        pid: Int,
        importance: Int,
    ): ProcessModel.Process.Running.Entry.Info =
        buildInfo(processName = processName, pid = pid, importance = importance)

    fun buildInfo(
        processName: String,
        pid: Int = 0,
        importance: Int = 0,
        isCurrent: Boolean = false,
    ): ProcessModel.Process.Running.Entry.Info {

        return ProcessModel.Process.Running.Entry.Info
            .builder()
            .processName(processName)
            .pid(pid)
            .importance(importance)
            .isCurrent(isCurrent)
            .build()
    }

    fun listAppProcesses(context: Context): List<ProcessModel.Process.Running.Entry.Info> {
        val myUid = context.applicationInfo.uid
        val myPid = android.os.Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null list yields an empty list rather than failing.
        val running = am?.runningAppProcesses ?: emptyList()
        return running
            .filterNotNull()
            .filter { it.uid == myUid }
            .map { process ->
                ProcessModel
                    .Process
                    .Running
                    .Entry
                    .Info
                    .builder()
                    .processName(process.processName)
                    .pid(process.pid)
                    .importance(process.importance)
                    .isCurrent(process.pid == myPid)
                    .build()
            }
    }

    fun currentProcess(context: Context): ProcessModel.Process.Running.Entry.Info {
        val pid = android.os.Process.myPid()
        // The fallback keeps buildInfo's defaults of isCurrent false and importance 0, unlike a
        // listed entry for the same pid.
        return listAppProcesses(context)
            .firstOrNull { it.pid == pid }
            ?: buildInfo(processName = resolveProcessName(), pid = pid)
    }

    private fun resolveProcessName(): String =
        when {
            // On API 33 and up myProcessName is used, API 28 to 32 use Application.getProcessName,
            // and older versions get no looked-up name.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> android.os.Process.myProcessName()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Application.getProcessName() ?: ""
            else -> ""
        }
}
