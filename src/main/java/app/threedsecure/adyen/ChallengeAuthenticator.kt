/*
 * Sends a prepared request through NetworkClient, lets ChallengeResponseConverterSelector turn the
 * response into a ChallengeResult, and routes that result to one of three caller callbacks.
 * Transport errors and Failed results both reach onError as ChallengeAuthenticationException. The
 * factory builds the selector from the given Gson.
 */
package app.threedsecure.adyen

import com.google.gson.Gson
import com.norladex.three_d_secure.internal.ChallengeAuthenticationException
import com.norladex.three_d_secure.internal.network.NetworkClient
import com.norladex.three_d_secure.internal.exhaustive
import okhttp3.Request

/**
 * Responsible for orchestrating authentication of the frictionless workflow
 */
internal class ChallengeAuthenticator(
    private val networkClient: NetworkClient,
    private val responseConverterFactory: ChallengeResponseConverterSelector
) {
    fun authenticate(
        networkRequest: Request,
        onSuccess: () -> Unit,
        onChallenge: (ChallengeResult.ChallengeRequired) -> Unit,
        onError: (ChallengeAuthenticationException) -> Unit
    ) {
        // Because the when is used as an expression, Kotlin refuses to compile it unless every
        // ChallengeResult subtype, including both nested ChallengeRequired variants, is covered.
        networkClient.send<ChallengeResult>(networkRequest,
            responseConverterFactory,
            { response ->
                when (response) {
                    is ChallengeResult.Completed -> {
                        onSuccess()
                    }
                    is ChallengeResult.Failed -> {
                        onError(ChallengeAuthenticationException("Frictionless authentication failed"))
                    }
                    is ChallengeResult.ChallengeRequired -> {
                        // Passes V1ChallengeRequired or V2ChallengeRequired through unchanged, so
                        // the caller can branch on the protocol variant.
                        onChallenge(response)
                    }
                }.exhaustive
            },
            { exception ->
                onError(ChallengeAuthenticationException(exception))
            })
    }

    companion object ChallengeAuthenticatorFactory {
        fun create(
            networkClient: NetworkClient,
            gson: Gson
        ): ChallengeAuthenticator {

            return ChallengeAuthenticator(
                networkClient,
                ChallengeResponseConverterSelector.create(gson)
            )
        }
    }
}
