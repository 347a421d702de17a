package core

import okhttp3.OkHttpClient

/**
 * Supplies the OkHttp builder the SDK's network client is made from.
 */
interface HttpClientFactory {
    fun builder(): OkHttpClient.Builder

    object Default : HttpClientFactory {
        override fun builder() = OkHttpClient.Builder()
    }
}
