/*
 * Picks which converter reads a challenge response, judging only by the HTTP status code and never
 * by the body.
 */
package app.challenge

import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.Response

internal class ConverterSelector(
    private val successResponseConverter: NetworkClient.ResponseConverter<ChallengeResponse>,
    private val failureResponseConverter: NetworkClient.ResponseConverter<ChallengeResponse>
) : NetworkClient.ResponseConverter.ConverterSelector<ChallengeResponse> {

    companion object Factory {
        fun create() = ConverterSelector(
            successResponseConverter = SuccessConverter(),
            failureResponseConverter = FailureConverter()
        )
    }

    /**
     * Only status 200 counts as success. Any other code, including 201 or 204, selects the failure
     * converter and so becomes ChallengeResponse.Failure.
     */
    override fun select(response: Response): NetworkClient.ResponseConverter<ChallengeResponse> {
        return if (response.code == 200) successResponseConverter else failureResponseConverter
    }
}
