/*
 * Typed variant of the challenge path. A RequestBuilder<T> combines the caller's payload with the
 * RequestDomain into a request, and ChallengeInteractor sends it and maps the result to the
 * callbacks. Each factory method picks the builder for one payload type, hands it the supplied
 * Gson and wraps the given NetworkClient in a new interactor.
 */
package app.challenge

import cardinal.challenge.CardinalRequestBuilder
import cardinal.challenge.ServerJwtRequest
import challenge.ChallengeRequestFactory
import challenge.AdyenChallengedAuthenticationRequest
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.ChallengeAuthenticationException
import com.norladex.three_d_secure.internal.RequestDomain
import com.norladex.three_d_secure.internal.network.NetworkClient

/**
 * T is fixed at construction, so execute accepts only payloads of the type the builder was made
 * for.
 */
internal class TypedChallengeService<T: ChallengeRequestData>(
    private val networkInteractor: ChallengeInteractor,
    private val requestBuilder: RequestBuilder<T>
) {
    companion object Factory {
        /**
         * Builds a service for the AdyenChallengedAuthenticationRequest payload; the given Gson is
         * handed to the request builder.
         */
        fun createForAdyen(networkClient: NetworkClient, gson: Gson): TypedChallengeService<AdyenChallengedAuthenticationRequest> =
            TypedChallengeService(
                networkInteractor = ChallengeInteractor.create(networkClient = networkClient),
                requestBuilder = ChallengeRequestFactory.create(gson = gson)
            )

        /**
         * Builds a service for the ServerJwtRequest payload; each factory creates its own
         * interactor.
         */
        fun createForCardinal(networkClient: NetworkClient, gson: Gson): TypedChallengeService<ServerJwtRequest> =
            TypedChallengeService(
                networkInteractor = ChallengeInteractor.create(networkClient = networkClient),
                requestBuilder = CardinalRequestBuilder.FACTORY.create(gson = gson)
            )
    }

    fun execute(
        requestDomain: RequestDomain,
        requestData: T,
        onSuccess: () -> Unit,
        onError: (ChallengeAuthenticationException) -> Unit
    ) {
        // Building runs synchronously on the caller's thread before sending, so an exception from
        // the builder escapes execute instead of going to onError.
        val request = requestBuilder.build(requestDomain = requestDomain, requestData = requestData)
        networkInteractor.execute(
            request = request,
            onSuccess = onSuccess,
            onError = onError
        )
    }
}
