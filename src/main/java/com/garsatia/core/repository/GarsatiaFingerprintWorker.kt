/*
 * Background worker that posts one stored fingerprint Payload to the endpoint, authenticating with
 * the API key from its input data.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.WorkerParameters
import com.garsatia.core.model.Payload
import com.garsatia.core.util.StringUtils
import com.google.gson.Gson

/**
 * Sends one fingerprint; retried and capped as [GarsatiaWorker], but its input is a single Payload.
 */
internal class GarsatiaFingerprintWorker(context: Context, params: WorkerParameters) : GarsatiaWorker(context, params) {

    override fun doWork(): Result {
        // If this reports true, the work fails before any input is read or any call is made.
        if (failWorkDueToMaximumThreshold()) return Result.failure()
        val apiKey = inputData.getString(StringUtils.WORKER_KEY_APIKEY)
        val payload = inputData.getString(StringUtils.WORKER_KEY_PAYLOAD)
        // Missing or empty input would fail on every attempt, so the work fails at once instead of
        // retrying.
        if (apiKey.isNullOrEmpty() || payload.isNullOrEmpty()) return Result.failure()

        return try {
            val call = EndpointService.endpointService.sendFingerprint("token $apiKey", Gson().fromJson(payload, Payload::class.java))
            performRequest(call) { response ->
                when {
                    response.isSuccessful -> Result.success()
                    // An unsuccessful response is retried only when shouldRetry accepts it; any
                    // other response, and any exception, fails the work.
                    shouldRetry(response) -> Result.retry()
                    else -> Result.failure()
                }
            }
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
