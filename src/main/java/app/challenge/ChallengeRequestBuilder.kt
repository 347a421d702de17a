/*
 * Turns a RequestDomain into a POST request to its URL, tagged with a ConversationId header that
 * is read from the provider on every build.
 */
package app.challenge

import com.norladex.three_d_secure.internal.ConversationIdProvider
import com.norladex.three_d_secure.internal.PaymentFlow
import com.norladex.three_d_secure.internal.RequestDomain
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class ChallengeRequestBuilder(
    private val conversationIdProvider: ConversationIdProvider
) {

    companion object Factory {
        fun create() = ChallengeRequestBuilder(ConversationIdProvider.create())
    }

    /**
     * The body is empty and only its content type, taken from PaymentFlow.LEGACY, is sent. If that
     * string does not parse, toMediaTypeOrNull yields null and the body goes without a type.
     */
    fun buildRequest(
        request: RequestDomain
    ): Request =
        Request.Builder()
            .header(name = "ConversationId", value = conversationIdProvider.get())
            .url(request.url)
            .post(
                body = "".toRequestBody(
                    contentType = PaymentFlow.LEGACY.contentType.toMediaTypeOrNull()
                )
            ).build()
}
