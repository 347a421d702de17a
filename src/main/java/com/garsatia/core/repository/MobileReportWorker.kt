/*
 * Runs under WorkManager to send one mobile report. It reads the API key and report JSON from its
 * input data, posts them synchronously and maps the outcome to a worker result.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.garsatia.core.model.MobileReportRequest
import com.garsatia.core.util.StringUtils

internal class MobileReportWorker(context: Context, workerParameters: WorkerParameters) : GarsatiaWorker(context, workerParameters) {

    override fun doWork(): ListenableWorker.Result {

        if (failWorkDueToMaximumThreshold()) return ListenableWorker.Result.failure()

        // Get the input data.
        val apiKey = inputData.getString(StringUtils.WORKER_KEY_APIKEY)
        val mobileReport = inputData.getString(StringUtils.WORKER_KEY_MOBILE_REPORT_REQUEST)

        return try {
            val mobileReportRequest: MobileReportRequest = Gson().fromJson(mobileReport, MobileReportRequest::class.java)
            val call = EndpointService.endpointService.sendMobileReport("token $apiKey", mobileReportRequest)
            // isStopped is checked before and after the blocking execute, so work that WorkManager
            // cancels ends as failure, not success.
            if (isStopped) {
                return ListenableWorker.Result.failure()
            }
            val response = call.execute()
            if (isStopped) {
                return ListenableWorker.Result.failure()
            }
            if (response.isSuccessful) {
                ListenableWorker.Result.success()
            } else {
                // A non-2xx status asks WorkManager to run the work again later. Any exception,
                // such as a JSON parse or network error, ends the work as failed with no retry.
                ListenableWorker.Result.retry()
            }
        } catch (exception: Exception) {
            ListenableWorker.Result.failure()
        }
    }
}
