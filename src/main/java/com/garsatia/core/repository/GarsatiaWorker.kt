/*
 * Sends a batch of events, read as JSON from the work input with an API key, to the events
 * endpoint as a background job, and turns the HTTP outcome into a work result. doWork checks the
 * attempt cap and the input, parses the payload, then passes the call to performRequest, which
 * runs it only while the worker is not stopped. Throttling and server errors ask for a retry, and
 * every other failure ends the work.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.garsatia.core.model.Events
import com.garsatia.core.util.LogUtils
import com.garsatia.core.util.StringUtils
import java.io.IOException
import retrofit2.Call
import retrofit2.Response

open class GarsatiaWorker constructor(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    private val tooManyRequestsCode = 429
    /**
     * The range is inclusive, so 504 retries while 505 fails.
     */
    private val serverErrorCodes = IntRange(500, 504)

    protected fun shouldRetry(response: Response<Void>): Boolean {
        return response.code() == tooManyRequestsCode || serverErrorCodes.contains(response.code())
    }

    // Executes the call unless the worker was stopped before or during the request
    @Throws(IOException::class)
    protected inline fun <T> performRequest(call: Call<T>, block: (response: Response<T>) -> Result): Result {
        return if (!isStopped) {
            val response = call.execute()
            // A stop that arrives during the blocking request discards the response as failure.
            if (!isStopped) {
                block(response)
            } else Result.failure()
        } else Result.failure()
    }

    /**
     * Caps retries: from the 74th run (runAttemptCount 73) onward the work fails outright instead
     * of being rescheduled again.
     */
    protected fun failWorkDueToMaximumThreshold(): Boolean {
        return this.runAttemptCount > 72
    }

    override fun doWork(): Result {
        if (failWorkDueToMaximumThreshold()) return Result.failure()

        val apiKey = inputData.getString(StringUtils.WORKER_KEY_APIKEY)
        val payload = inputData.getString(StringUtils.WORKER_KEY_PAYLOAD)
        LogUtils.log("doWork was called with keys: apiKey - $apiKey, payload - $payload")

        // Empty strings count as missing, and the work fails without a retry.
        if (apiKey.isNullOrEmpty() || payload.isNullOrEmpty()) {
            LogUtils.log("GarsatiaWorker","Failed with lack of information")
            return Result.failure()
        }

        return try {
            val gson = Gson()
            val events = gson.fromJson(payload, Events::class.java)

            val call = EndpointService.endpointService.sendEvents("token $apiKey", events)
            return performRequest(call) { response ->
                if (response.isSuccessful) {
                    Result.success()
                } else {
                    if (shouldRetry(response)) {
                        Result.retry()
                    } else {
                        Result.failure()
                    }
                }
            }

        } catch (e: Exception) {
            // Gson parse errors and an IOException from execute land here and fail rather than
            // retry.
            Result.failure()
        }
    }
}
