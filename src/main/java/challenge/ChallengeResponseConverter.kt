/*
 * Parses an HTTP response body as a V2 challenge response. Gson reads it into the DTO, the domain
 * mapper resolves it, and the result is wrapped as V2ChallengeRequired. A null body throws
 * MappingException before any parsing.
 */
package challenge

import app.threedsecure.adyen.ChallengeResult
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.MappingException
import com.norladex.three_d_secure.internal.network.NetworkClient

import okhttp3.ResponseBody

/**
 * Implementation of
 * [NetworkClient.ResponseConverter] that knows
 * how to parse the challenge response.
 */
class ChallengeResponseConverter(
    private val gson: Gson,
    private val responseMapper: ChallengeResponseDomainMapper,
) : NetworkClient.ResponseConverter<ChallengeResult> {

    override fun convert(body: ResponseBody?): ChallengeResult {
        return responseMapper.map(
            gson.fromJson(
                body?.charStream() ?: throw MappingException("Missing required response body"),
                AdyenChallengeResponseDTO::class.java,
            ),
        ).let {
            // Every successful parse yields V2ChallengeRequired; this converter never returns a V1
            // result.
            ChallengeResult.ChallengeRequired.V2ChallengeRequired(it)
        }
    }

    companion object Factory {
        fun create(gson: Gson): ChallengeResponseConverter {
            return ChallengeResponseConverter(
                gson,
                ChallengeResponseDomainMapper.create(),
            )
        }
    }
}
