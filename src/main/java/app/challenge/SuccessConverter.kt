/*
 * Converter that ignores the response body and always yields ChallengeResponse.Success.
 */
package app.challenge

import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.ResponseBody

internal class SuccessConverter : NetworkClient.ResponseConverter<ChallengeResponse> {

    override fun convert(body: ResponseBody?) = ChallengeResponse.Success
}
