/*
 * Builds the OkHttp POST that reports a V2 challenge's transaction status. The URL comes from the
 * RequestDomain, and the provider supplies the ConversationId header on every build. The body is
 * the status serialized by Gson, tagged with the caller's content type.
 */
package challenge

import app.challenge.RequestBuilder
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.RequestDomain
import com.norladex.three_d_secure.internal.ConversationIdProvider

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Implementation of
 * [RequestBuilder] generating the
 * challenged authentication requests.
 **/
class ChallengeRequestFactory(
    private val conversationIdProvider: ConversationIdProvider,
    private val gson: Gson,
) : RequestBuilder<AdyenChallengedAuthenticationRequest> {

    override fun build(request: RequestDomain, requestData: AdyenChallengedAuthenticationRequest): Request {
        val builder = Request.Builder()
            .header("ConversationId", conversationIdProvider.get())
            .url(request.url)
        val json = gson.toJson(AdyenV2ChallengeAuthenticationRequestDTO(requestData.transactionStatus))
        // If contentType does not parse, toMediaTypeOrNull yields null and the body is sent
        // without a media type.
        builder.post(json.toRequestBody(requestData.contentType.toMediaTypeOrNull()))
        return builder.build()
    }

    companion object Factory {
        fun create(gson: Gson): ChallengeRequestFactory {
            return ChallengeRequestFactory(ConversationIdProvider.create(), gson)
        }
    }
}
