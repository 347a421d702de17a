/*
 * Parses a 422 response body with Gson into AdyenAuthWithoutFingerprintDto and hands it to
 * UnprocessedResponseMapper, which yields an Unprocessed result.
 */
package app.threedsecure.adyen

import adyen.AdyenAuthWithoutFingerprintDto
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.MappingException
import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.ResponseBody

internal class UnprocessedResponseConverter(
    private val responseMapper: UnprocessedResponseMapper,
    private val gson: Gson
) : NetworkClient.ResponseConverter<FrictionlessAuthResult> {
    @Throws(MappingException::class)
    override fun convert(body: ResponseBody?): FrictionlessAuthResult {
        // A null body cannot be mapped, so it throws MappingException instead of returning a
        // result; Gson parse errors propagate uncaught.
        return if (body != null) {
            val dto = gson.fromJson(body.charStream(), AdyenAuthWithoutFingerprintDto::class.java)
            val domain = responseMapper.map(dto)
            FrictionlessAuthResult.Unprocessed(domain)
        } else {
            throw MappingException("Missing required response body")
        }
    }
}
