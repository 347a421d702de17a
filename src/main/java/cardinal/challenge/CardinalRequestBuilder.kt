/*
 * Builds the OkHttp POST request for a Cardinal challenge step. It takes the URL from the
 * RequestDomain, adds a ConversationId header, and sends requestData.data as JSON wrapped in
 * CardinalRequestBody.
 */
package cardinal.challenge

import app.challenge.RequestBuilder
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.RequestDomain
import com.norladex.three_d_secure.internal.ConversationIdProvider
import com.norladex.three_d_secure.internal.PaymentFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class CardinalRequestBuilder(
    private val conversationIdProvider: ConversationIdProvider,
    private val gson: Gson,
) : RequestBuilder<ServerJwtRequest> {

    override fun build(request: RequestDomain, requestData: ServerJwtRequest): Request {
        val builder = Request.Builder()
            .header("ConversationId", conversationIdProvider.get())
            .url(request.url)

        val body = gson.toJson(CardinalRequestBody(requestData.data))
        builder.post(
            body.toRequestBody(PaymentFlow.CARDINAL.contentType.toMediaTypeOrNull())
        )

        return builder.build()
    }

    companion object FACTORY {

        fun create(gson: Gson) = CardinalRequestBuilder(
            conversationIdProvider = ConversationIdProvider.create(),
            gson = gson
        )
    }
}
