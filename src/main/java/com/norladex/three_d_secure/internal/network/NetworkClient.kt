package com.norladex.three_d_secure.internal.network

import com.norladex.three_d_secure.internal.MainThreadExecutor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.util.concurrent.Executor

/**
 * Sends requests on OkHttp's threads and hands each outcome to exactly one callback on the
 * callback executor (the main thread).
 */
class NetworkClient internal constructor(
    private val okHttpClient: OkHttpClient,
    private val callbackExecutor: Executor,
) {

    /**
     * Every status reaches the selector; a failure while selecting or converting goes to onError
     * like a transport failure.
     */
    fun <T> send(
        request: Request,
        responseConverterSelector: ResponseConverter.ConverterSelector<T>,
        onResponse: (T) -> Unit,
        onError: (NetworkException) -> Unit,
    ) {
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callbackExecutor.execute { onError(NetworkException(e)) }
            }

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    Result.success(response.use { responseConverterSelector.select(it).convert(it.body) })
                } catch (e: Exception) {
                    Result.failure(e)
                }
                // The callbacks run outside the try, so their own exceptions are not reported as
                // network errors.
                callbackExecutor.execute {
                    result.fold(onResponse) { onError(NetworkException(it)) }
                }
            }
        })
    }

    fun interface ResponseConverter<T> {
        fun convert(body: ResponseBody?): T

        fun interface ConverterSelector<T> {
            fun select(response: Response): ResponseConverter<T>
        }
    }

    companion object {
        fun create(okHttpClient: OkHttpClient) = NetworkClient(okHttpClient, MainThreadExecutor())
    }
}
