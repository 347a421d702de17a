/*
 * enqueue builds a one-time work request from four subclass hooks and queues it under the tag as
 * its unique name. The callback learns only whether queueing worked, not whether the send did.
 */
package com.garsatia.core.repository

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.Payload
import com.garsatia.core.util.LogUtils
import retrofit2.Call

/**
 * A request that is sent by a worker: the subclass names the worker, its input and constraints.
 * A new request replaces the one still waiting under the same tag.
 */
internal abstract class GarsatiaRequest(
    private val context: Context,
    apiKey: String,
    payload: Payload,
    userId: String?,
    requestId: String?
) {
    /**
     * A getter, so the shared EndpointService.endpointService is read on each access rather than
     * captured at construction.
     */
    protected val endpointService: EndpointService get() = EndpointService.endpointService

    abstract fun getWorkerTag(): String

    abstract fun getWorkerClass(): Class<out ListenableWorker>

    abstract fun getInputData(): Data

    abstract fun getCall(): Call<Void>

    abstract fun getConstraints(): Constraints

    fun enqueue(callback: GarsatiaRequestCallback?) {
        try {
            val request = OneTimeWorkRequest.Builder(getWorkerClass())
                .setInputData(getInputData())
                .setConstraints(getConstraints())
                .addTag(getWorkerTag())
                .build()
            // The tag serves both as the unique work name here and as the tag added above.
            // getWorkerTag should therefore return the same value on both calls.
            WorkManager.getInstance(context).enqueueUniqueWork(getWorkerTag(), ExistingWorkPolicy.REPLACE, request)
            callback?.success()
        } catch (e: Exception) {
            // An exception from any hook or from WorkManager is logged and passed to the callback;
            // with a null callback the failure is silent.
            callback?.failure(GarsatiaError(LogUtils.log(e)))
        }
    }
}
