/*
 * Describes a fingerprint upload for the shared GarsatiaRequest base. The key and payload go into
 * WorkManager input data for GarsatiaFingerprintWorker, with a connected network as the
 * constraint. getCall builds the direct Retrofit call with a token authorization header.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import com.google.gson.Gson
import com.garsatia.core.model.Payload
import com.garsatia.core.util.StringUtils
import retrofit2.Call

internal class GarsatiaFingerprintRequest(context: Context, private val apiKey: String, private val payload: Payload, userId: String?, requestId: String?) : GarsatiaRequest(context, apiKey, payload, userId, requestId) {

    override fun getWorkerTag() = StringUtils.WORKER_UNIQUE_NAME_FINGERPRINT

    override fun getWorkerClass(): Class<out ListenableWorker> = GarsatiaFingerprintWorker::class.java

    /**
     * The payload is stored as JSON text because WorkManager Data holds only primitives and
     * strings.
     */
    override fun getInputData(): Data = Data.Builder()
        .putString(StringUtils.WORKER_KEY_APIKEY, apiKey)
        .putString(StringUtils.WORKER_KEY_PAYLOAD, Gson().toJson(payload))
        .build()

    override fun getCall(): Call<Void> = endpointService.sendFingerprint("token $apiKey", payload)

    override fun getConstraints(): Constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()
}
