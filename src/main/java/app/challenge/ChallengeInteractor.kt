/*
 * Sends a prepared HTTP request through the NetworkClient and reduces the outcome to one of two
 * callbacks. The converter selector turns the raw response into a ChallengeResponse: Success calls
 * onSuccess, while Failure and transport errors both call onError with a
 * ChallengeAuthenticationException.
 */
package app.challenge

import com.norladex.three_d_secure.internal.ChallengeAuthenticationException
import com.norladex.three_d_secure.internal.exhaustive
import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.Request

internal class ChallengeInteractor(
    private val networkClient: NetworkClient,
    private val responseConverterFactory: NetworkClient.ResponseConverter
    .ConverterSelector<ChallengeResponse>
) {

    companion object Factory {
        fun create(networkClient: NetworkClient) = ChallengeInteractor(
            networkClient = networkClient,
            responseConverterFactory = ConverterSelector.Factory.create()
        )
    }

    fun execute(
        request: Request,
        onSuccess: () -> Unit,
        onError: (ChallengeAuthenticationException) -> Unit
    ) {
        // A Failure carries no body detail, so its exception gets only a fixed message. A
        // transport error is wrapped as the cause instead, which keeps the original throwable for
        // the caller.
        networkClient.send(
            request = request,
            responseConverterSelector = responseConverterFactory,
            onResponse = { response ->
                when (response) {
                    is ChallengeResponse.Success -> onSuccess.invoke()
                    is ChallengeResponse.Failure -> onError.invoke(ChallengeAuthenticationException("Challenge authentication failed"))
                }.exhaustive
            },
            onError = { error ->
                onError.invoke(
                    ChallengeAuthenticationException(
                        cause = error
                    )
                )
            }
        )
    }
}
