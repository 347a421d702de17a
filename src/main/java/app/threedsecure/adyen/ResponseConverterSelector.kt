package app.threedsecure.adyen

import com.google.gson.Gson
import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.Response

/**
 * Selects the appropriate converter based on the status code received from the frictionless
 * authentication result.
 *
 * @property successConverter a converter for 200 status codes
 * @property unprocessedConverter a converter for 422 status codes
 * @property failureConverter a converter for all other status codes
 */
internal class ResponseConverterSelector(
    private val successConverter: FrictionlessSuccessConverter,
    private val unprocessedConverter: UnprocessedResponseConverter,
    private val failureConverter: FailureResponseConverter
) : NetworkClient.ResponseConverter.ConverterSelector<FrictionlessAuthResult> {
    override fun select(response: Response): NetworkClient.ResponseConverter<FrictionlessAuthResult> {
        // Only the exact codes 200 and 422 are special. Any other 2xx code, such as 201, is
        // treated as a failure.
        return when (response.code) {
            200 -> successConverter
            422 -> unprocessedConverter
            else -> failureConverter
        }
    }

    companion object ResponseConverterSelectorFactory {
        fun create(gson: Gson): ResponseConverterSelector {
            // The failure converter is built without Gson, so it cannot parse a response body.
            return ResponseConverterSelector(
                    FrictionlessSuccessConverter(),
                    UnprocessedResponseConverter(
                            UnprocessedResponseMapper(),
                            gson),
                    FailureResponseConverter())
        }
    }
}
