/*
 * Chooses the converter that turns an HTTP reply into an AuthenticationResult, using only the
 * status code. The three converters are built once in create and reused for every reply.
 */
package app.threedsecure.v1

import com.google.gson.Gson
import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.Response

internal class ResponseConverterSelector(
    private val successConverter: SuccessConverter,
    private val failureConverter: FailureConverter,
    private val challengeConverter: ChallengeResponseConverter,
) : NetworkClient.ResponseConverter.ConverterSelector<AuthenticationResult> {

    companion object Factory {
        fun create(gson: Gson) = ResponseConverterSelector(
            successConverter = SuccessConverter(),
            failureConverter = FailureConverter(),
            challengeConverter = ChallengeResponseConverter.create(gson),
        )
    }

    /**
     * Codes must match exactly: 200 gives Success, 422 gives a Challenge parsed from the body, and
     * any other code, such as 201, 204 or 500, gives Failed.
     */
    override fun select(
        response: Response
    ): NetworkClient.ResponseConverter<AuthenticationResult> = when (response.code) {
        200 -> successConverter
        422 -> challengeConverter
        else -> failureConverter
    }
}
