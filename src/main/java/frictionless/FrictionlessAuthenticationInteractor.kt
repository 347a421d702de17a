/*
 * Sends the frictionless request through NetworkClient and lets a status-based selector decide how
 * to read the reply. Each reply ends up as a ChallengeResponse, which authenticate turns into
 * exactly one of success, challenge or error. Transport and conversion failures both arrive as a
 * ChallengeAuthenticationException.
 */
package frictionless

import cardinal.challenge.CardinalChallengeMapper
import cardinal.challenge.V1ChallengeMapper
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.ChallengeAuthenticationException
import com.norladex.three_d_secure.internal.PaymentFlow
import com.norladex.three_d_secure.internal.exhaustive
import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.Request
import threedsecure.challenge.ChallengeResponse

/**
 * Posts the Cardinal session's frictionless request: 200 is success, 422 a challenge (3DS1 when
 * typed legacy, else Cardinal), anything else a failure.
 */
internal class FrictionlessAuthenticationInteractor(
    private val networkClient: NetworkClient,
    private val responseConverterSelector: NetworkClient.ResponseConverter.ConverterSelector<ChallengeResponse>,
) {

    /**
     * The when is made exhaustive, so a new ChallengeResponse subtype will not compile until it is
     * handled. A Failed reply carries no detail, so its error message is fixed.
     */
    fun authenticate(
        request: Request,
        onSuccess: () -> Unit,
        onChallenge: (ChallengeResponse.Challenge) -> Unit,
        onError: (ChallengeAuthenticationException) -> Unit,
    ) = networkClient.send(
        request = request,
        responseConverterSelector = responseConverterSelector,
        onResponse = { response ->
            when (response) {
                is ChallengeResponse.Success -> onSuccess()
                is ChallengeResponse.Failed -> onError(ChallengeAuthenticationException("Frictionless authentication failed"))
                is ChallengeResponse.Challenge -> onChallenge(response)
            }.exhaustive
        },
        onError = { onError(ChallengeAuthenticationException(it)) },
    )

    companion object {
        // The selector sees only the status and headers. The converter it returns then reads the
        // body.
        fun create(networkClient: NetworkClient, gson: Gson) = FrictionlessAuthenticationInteractor(
            networkClient,
            { response ->
                when (response.code) {
                    // For 200 the body is not read at all.
                    200 -> NetworkClient.ResponseConverter<ChallengeResponse> { ChallengeResponse.Success }
                    // A missing header becomes an empty string, which does not contain the legacy
                    // type, so it is read as a Cardinal challenge. Contains also accepts
                    // parameters, so "application/vnd.norladex.3ds.legacy+json; charset=utf-8"
                    // goes to the 3DS1 mapper.
                    422 -> if (response.header("Content-Type").orEmpty().contains(PaymentFlow.LEGACY.contentType)) {
                        V1ChallengeMapper.create(gson)
                    } else {
                        CardinalChallengeMapper.create(gson)
                    }
                    else -> NetworkClient.ResponseConverter<ChallengeResponse> { ChallengeResponse.Failed }
                }
            },
        )
    }
}
