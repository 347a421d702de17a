/*
 * For each HTTP response, picks the converter that turns the body into a ChallengeResult. The
 * status code and Content-Type decide how the body is parsed before it is read.
 */
package app.threedsecure.adyen

import challenge.ChallengeResponseConverter
import challenge.V1ChallengeResponseConverter
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.PaymentFlow
import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.Response

/**
 * Reads the answer to a fingerprinted authentication request: 200 completes, 422 is a challenge
 * (3DS1 when typed legacy, else 3DS2), anything else fails.
 */
internal class ChallengeResponseConverterSelector(
    private val v2ChallengeConverter: NetworkClient.ResponseConverter<ChallengeResult>,
    private val v1ChallengeConverter: NetworkClient.ResponseConverter<ChallengeResult>,
) : NetworkClient.ResponseConverter.ConverterSelector<ChallengeResult> {

    override fun select(response: Response): NetworkClient.ResponseConverter<ChallengeResult> = when (response.code) {
        // For 200 the body is ignored and Completed is returned, so an empty body still completes.
        200 -> NetworkClient.ResponseConverter<ChallengeResult> { ChallengeResult.Completed }
        // A missing Content-Type becomes an empty string, which holds no legacy type, so it goes
        // to the V2 converter. The substring test still matches when parameters follow the type.
        422 -> if (response.header("Content-Type").orEmpty().contains(PaymentFlow.LEGACY.contentType)) {
            v1ChallengeConverter
        } else {
            v2ChallengeConverter
        }
        else -> NetworkClient.ResponseConverter<ChallengeResult> { ChallengeResult.Failed }
    }

    companion object {
        /**
         * The V2 converter comes first and the legacy one second; in the other order, 3DS1
         * challenges would be parsed as 3DS2.
         */
        fun create(gson: Gson) = ChallengeResponseConverterSelector(
            ChallengeResponseConverter.create(gson),
            V1ChallengeResponseConverter.create(gson),
        )
    }
}
