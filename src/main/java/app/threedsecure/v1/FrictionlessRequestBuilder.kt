/*
 * Builds the OkHttp POST that starts frictionless authentication. The URL comes from the
 * RequestDomain, the content type from the PaymentFlow, and the ConversationId header from the
 * ConversationIdProvider, which is asked on every build.
 */
package app.threedsecure.v1

import com.google.gson.Gson
import com.norladex.three_d_secure.internal.ConversationIdProvider
import com.norladex.three_d_secure.internal.PaymentFlow
import com.norladex.three_d_secure.internal.RequestDomain
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class FrictionlessRequestBuilder(
    private val conversationIdProvider: ConversationIdProvider,
    private val gson: Gson,
) {

    companion object Factory {
        private const val CONVERSATION_ID_HEADER = "ConversationId"

        fun create(gson: Gson): FrictionlessRequestBuilder = FrictionlessRequestBuilder(
            ConversationIdProvider.create(),
            gson,
        )
    }

    /**
     * The body is always {"deviceChannel":"app"}. If paymentFlow.contentType does not parse as a
     * media type, toMediaTypeOrNull gives null and the body is sent with no media type.
     */
    fun buildRequest(
        request: RequestDomain,
        paymentFlow: PaymentFlow,
    ): Request = Request.Builder().header(CONVERSATION_ID_HEADER, conversationIdProvider.get())
        .url(request.url)
        .post(
            gson.toJson(V1FrictionlessAuthenticationRequestDTO("app"))
                .toRequestBody(paymentFlow.contentType.toMediaTypeOrNull()),
        )
        .build()
}
