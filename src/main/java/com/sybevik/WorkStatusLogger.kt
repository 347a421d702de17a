/*
 * Logs each WorkInfo state for a periodic request under the BackgroundProcess tag, using the
 * request's id; as a Function1 it can back a LiveData Observer, and null updates are skipped.
 */
package com.sybevik

import android.util.Log
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo

internal class WorkStatusLogger(private val request: PeriodicWorkRequest) : Function1<WorkInfo?, Unit> {
    override fun invoke(workInfo: WorkInfo?) {
      logStatus(workInfo)
    }

    private fun logStatus(workInfo: WorkInfo?) {
      if (workInfo != null) {
        val id = request.id
        val state = workInfo.state
        Log.i("BackgroundProcess", "Work Manager Status for ID: $id : $state")
      }
    }
  }
