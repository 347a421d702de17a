/*
 * Fetches a session. requestSession builds the request for the URL and hands it to
 * NetworkClient.send with the content-type converter selector and both callbacks. On success the
 * SessionDomainBase is passed through unchanged. Any NetworkException is wrapped in a
 * SessionException before onError sees it.
 */
package threedsecure.session

import com.google.gson.Gson
import com.norladex.three_d_secure.internal.network.NetworkException
import com.norladex.three_d_secure.internal.session.SessionException
import com.norladex.three_d_secure.internal.network.NetworkClient
import com.norladex.three_d_secure.internal.network.NetworkClient.ResponseConverter.ConverterSelector

class SessionClient
internal constructor(
    private val networkClient: NetworkClient,
    private val requestBuilder: RequestFactory,
    private val responseConverterFactory: ConverterSelector<SessionDomainBase>
) {
    fun requestSession(
        sessionUrl: String,
        onSuccess: (SessionDomainBase) -> Unit,
        onError: (SessionException) -> Unit
    ) {
        requestBuilder.buildRequest(sessionUrl).let { request ->
            networkClient.send(request, responseConverterFactory, onSuccess, mapError(onError))
        }
    }

    // Returns a new lambda on each call that wraps the NetworkException in a SessionException
    // before calling onError.
    private fun mapError(onError: (SessionException) -> Unit): (NetworkException) -> Unit =
        { onError(SessionException(it)) }

    companion object {
        fun create(
            networkClient: NetworkClient,
            gson: Gson
        ) = SessionClient(
            networkClient,
            RequestFactory.create(),
            SessionConverterFactory.create(gson))
    }
}
