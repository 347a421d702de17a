/*
 * Builds an OkHttp POST whose JSON body is always the constant DTO from AppRequestDataMapper,
 * tagged with a ConversationId header. The caller supplies only the URL and the content type. The
 * factory wires in a new AppRequestDataMapper and a provider from ConversationIdProviderFactory.
 */
package app.threedsecure.adyen

import com.google.gson.Gson
import com.norladex.three_d_secure.internal.ConversationIdProvider
import com.norladex.three_d_secure.internal.ConversationIdProvider.ConversationIdProviderFactory
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class FrictionlessRequestBuilder internal constructor(
    private val requestMapper: AppRequestDataMapper,
    private val conversationIdProvider: ConversationIdProvider,
    private val gson: Gson
) {
    /**
     * If contentType cannot be parsed, toMediaTypeOrNull yields null and the body is sent without
     * a media type.
     */
    fun buildRequest(url: String, contentType: String): Request {
        val builder = Request.Builder()
            .header("ConversationId", conversationIdProvider.get())
            .url(url)

        val body = gson.toJson(requestMapper.map())

        builder.post(body.toRequestBody(contentType.toMediaTypeOrNull()))

        return builder.build()
    }

    companion object FrictionlessRequestBuilderFactory {
        fun create(gson: Gson): FrictionlessRequestBuilder {
            return FrictionlessRequestBuilder(
                AppRequestDataMapper(),
                ConversationIdProviderFactory.create(),
                gson
            )
        }
    }
}
