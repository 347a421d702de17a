/*
 * Turns a V1 challenge HTTP response body into ChallengeResponse.Challenge.V1. Gson parses it into
 * the v1 ChallengeResponseDto, and the v1 ResponseMapper builds the domain value. Like
 * CardinalChallengeMapper, it is a ResponseConverter<ChallengeResponse>, so ChallengeLauncher can
 * later branch on the subtype.
 */
package cardinal.challenge

import com.google.gson.Gson
import com.norladex.three_d_secure.internal.MappingException
import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.ResponseBody
import threedsecure.challenge.ChallengeResponse
import com.norladex.three_d_secure.internal.v1.ChallengeResponseDto as V1ChallengeResponseDto
import com.norladex.three_d_secure.internal.v1.ResponseMapper

class V1ChallengeMapper(
    private val gson: Gson,
    private val responseMapper: ResponseMapper,
) : NetworkClient.ResponseConverter<ChallengeResponse> {

    override fun convert(body: ResponseBody?): ChallengeResponse {
        // A null body fails with MappingException before any parsing is attempted.
        if (body == null) {
            throw MappingException("Missing required response body")
        }
        val dto = gson.fromJson(
            body.charStream(),
            V1ChallengeResponseDto::class.java
        )
        val domain = responseMapper.map(dto)

        return ChallengeResponse.Challenge.V1(domain)
    }

    companion object FACTORY {

        fun create(gson: Gson) = V1ChallengeMapper(
            gson = gson,
            responseMapper = ResponseMapper.create()
        )
    }
}
