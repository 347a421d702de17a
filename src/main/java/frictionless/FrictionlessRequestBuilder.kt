/*
 * Makes the POST that starts frictionless authentication. Each call gets a new conversation id
 * from the provider and sends the consumer session id as a one-key JSON object.
 */
package frictionless

import com.google.gson.Gson
import com.norladex.three_d_secure.internal.ConversationIdProvider
import com.norladex.three_d_secure.internal.PaymentFlow
import com.norladex.three_d_secure.internal.RequestDomain
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Builds the Cardinal session's frictionless POST, carrying the Cardinal consumer session id.
 */
class FrictionlessRequestBuilder(
    private val conversationIdProvider: ConversationIdProvider,
    private val gson: Gson,
) {
    /**
     * The URL comes from the session's request link. The body is {"consumerSessionId": value},
     * sent with the Cardinal content type as its media type.
     */
    fun build(requestDomain: RequestDomain, consumerSessionId: String): Request =
        Request.Builder()
            .header("ConversationId", conversationIdProvider.get())
            .url(requestDomain.url)
            .post(
                gson.toJson(mapOf("consumerSessionId" to consumerSessionId))
                    .toRequestBody(PaymentFlow.CARDINAL.contentType.toMediaTypeOrNull())
            )
            .build()

    companion object {
        fun create(gson: Gson) = FrictionlessRequestBuilder(ConversationIdProvider.create(), gson)
    }
}
