/*
 * Sends the frictionless authentication request and routes its outcome to one of three caller
 * callbacks. ResponseConverterSelector decides how the HTTP reply becomes an AuthenticationResult,
 * and this class only dispatches that result. A Failed result and a transport error from send both
 * reach the caller as ChallengeAuthenticationException.
 */
package app.threedsecure.v1

import com.google.gson.Gson
import com.norladex.three_d_secure.internal.ChallengeAuthenticationException
import com.norladex.three_d_secure.internal.exhaustive
import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.Request

internal class FrictionlessAuthInteractor(
    private val networkClient: NetworkClient,
    private val responseConverterFactory: ResponseConverterSelector,
) {

    companion object Factory {
        fun create(
            networkClient: NetworkClient,
            gson: Gson,
        ): FrictionlessAuthInteractor {
            return FrictionlessAuthInteractor(
                networkClient,
                ResponseConverterSelector.create(gson),
            )
        }
    }

    /**
     * Returns whatever networkClient.send returns. Reading .exhaustive on the when makes it an
     * expression, so a new AuthenticationResult subtype will not compile until it has a branch
     * here. A Failed result gets a fixed message, while send's own errors are wrapped as they
     * arrive.
     */
    fun execute(
        networkRequest: Request,
        onSuccess: () -> Unit,
        onChallenge: (AuthenticationResult.Challenge) -> Unit,
        onError: (ChallengeAuthenticationException) -> Unit,
    ) = networkClient.send(
        request = networkRequest,
        responseConverterSelector = responseConverterFactory,
        onResponse = { response ->
            when (response) {
                is AuthenticationResult.Challenge -> onChallenge(response)
                is AuthenticationResult.Success -> onSuccess()
                is AuthenticationResult.Failed -> onError(ChallengeAuthenticationException("Frictionless authentication failed"))
            }.exhaustive
        },
        onError = { error ->
            onError(ChallengeAuthenticationException(error))
        }
    )
}
