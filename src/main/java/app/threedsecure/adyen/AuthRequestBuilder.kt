package app.threedsecure.adyen

import com.google.gson.Gson
import com.norladex.three_d_secure.internal.ConversationIdProvider
import com.norladex.three_d_secure.internal.ConversationIdProvider.ConversationIdProviderFactory
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Responsible for building authentication requests
 */
class AuthRequestBuilder internal constructor(
    private val requestMapper: AuthRequestMapper,
    private val conversationIdProvider: ConversationIdProvider,
    private val gson: Gson
) {
    /**
     * Builds the URL and accompanying preferences for an authentication network request.
     *
     * @param url the full url to be requested.
     * @param requestData domain data containing request information.
     * @param contentType the content type of the request body.
     * @return the generated network request.
     */
    fun buildRequest(url: String, requestData: AdyenAuthDomain, contentType: String): Request {
        // Every request gets its ConversationId from the provider, so calls can be matched up
        // across the exchange.
        val builder = Request.Builder()
            .header("ConversationId", conversationIdProvider.get())
            .url(url)

        // The mapper decides the body's shape, so the same builder serves both the authentication
        // and the challenge request types.
        val body = gson.toJson(requestMapper.map(requestData))

        // An unparseable content type gives a null media type, and the body is then sent with no
        // Content-Type.
        builder.post(body.toRequestBody(contentType.toMediaTypeOrNull()))

        return builder.build()
    }

    companion object AuthRequestBuilderFactory {
        /**
         * Each builder gets its own ConversationId provider from the factory.
         */
        fun create(gson: Gson, mapper: AuthRequestMapper) =
            AuthRequestBuilder(mapper, ConversationIdProviderFactory.create(), gson)
    }
}
