package com.garsatia.core.repository

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Events
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.util.LogUtils
import com.garsatia.core.util.StringUtils
import com.google.gson.Gson

/**
 * Queues tracked events and mobile reports with WorkManager; the workers send them once a network
 * is connected.
 */
internal class EventTracker(
    private val apiKey: String,
    private val customerId: String?,
    private val context: Context
) {
    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * Events are appended to one chain, so they are sent in the order they were tracked.
     */
    fun sendToGarsatia(events: Events, callback: GarsatiaRequestCallback?) {
        try {
            val request = OneTimeWorkRequest.Builder(GarsatiaWorker::class.java)
                .setInputData(input(StringUtils.WORKER_KEY_PAYLOAD, Gson().toJson(events)))
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniqueWork(StringUtils.WORKER_UNIQUE_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, request)
            callback?.success()
        } catch (e: Exception) {
            callback?.failure(GarsatiaError(LogUtils.log(e)))
        }
    }

    /**
     * Reporting an error never throws: a report that cannot be queued is dropped.
     */
    fun sendMobileReport(report: MobileError) {
        try {
            val body = Gson().toJson(MobileReportRequest(customerId, report))
            val request = OneTimeWorkRequest.Builder(MobileReportWorker::class.java)
                .setInputData(input(StringUtils.WORKER_KEY_MOBILE_REPORT_REQUEST, body))
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(context).enqueue(request)
        } catch (e: Exception) {
            LogUtils.log(e)
        }
    }

    private fun input(key: String, json: String): Data = Data.Builder()
        .putString(StringUtils.WORKER_KEY_APIKEY, apiKey)
        .putString(key, json)
        .build()
}
