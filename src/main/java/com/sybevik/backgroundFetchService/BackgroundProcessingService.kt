package com.sybevik.backgroundFetchService

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The periodic "HandleBackgroundRefresh" work MainActivity enqueues while the app is in the
 * background. It logs its run under the same tag as the scheduling and reports success.
 */
class BackgroundProcessingService(context: Context, params: WorkerParameters) : Worker(context, params) {
  override fun doWork(): Result {
    Log.i("BackgroundProcess", "Background refresh running...")
    return Result.success()
  }
}
