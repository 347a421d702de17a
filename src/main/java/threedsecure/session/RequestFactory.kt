/*
 * Builds an OkHttp GET request for a URL, fetching a ConversationId from the provider on each call
 * and adding the comma-joined Accept value; create wires the default provider and header builder.
 */
package threedsecure.session

import okhttp3.Request
import com.norladex.three_d_secure.internal.ConversationIdProvider

internal class RequestFactory(
    private val conversationIdProvider: ConversationIdProvider,
    private val sessionAcceptHeaderProvider: AcceptHeaderBuilder
) {
    fun buildRequest(url: String) =
        Request.Builder()
            .header("ConversationId", conversationIdProvider.get())
            .header("Accept", sessionAcceptHeaderProvider.toHeaderValue())
            .url(url)
            .build()

    companion object {
        fun create() =
            RequestFactory(
                ConversationIdProvider.create(),
                AcceptHeaderBuilder.create())
    }
}
