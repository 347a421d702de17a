/*
 * Untyped entry point for sending a challenge. It builds the HTTP request from a RequestDomain
 * with ChallengeRequestBuilder, then hands it to ChallengeInteractor and passes the caller's
 * callbacks through unchanged. The factory wires both collaborators around one NetworkClient.
 */
package app.challenge

import com.norladex.three_d_secure.internal.ChallengeAuthenticationException
import com.norladex.three_d_secure.internal.RequestDomain
import com.norladex.three_d_secure.internal.network.NetworkClient

internal class ChallengeService(
    private val networkInteractor: ChallengeInteractor,
    private val requestBuilder: ChallengeRequestBuilder
) {

    companion object Factory {
        fun create(networkClient: NetworkClient): ChallengeService =
            ChallengeService(
                networkInteractor = ChallengeInteractor.create(networkClient = networkClient),
                requestBuilder = ChallengeRequestBuilder.create()
            )
    }

    fun sendChallenge(
        request: RequestDomain,
        onSuccess: () -> Unit,
        onError: (ChallengeAuthenticationException) -> Unit
    ) {
        // The request is built before any network call, so an exception from the builder reaches
        // the caller directly rather than through onError.
        val httpRequest = requestBuilder.buildRequest(request)

        networkInteractor.execute(
            request = httpRequest,
            onSuccess = onSuccess,
            onError = onError
        )
    }
}
