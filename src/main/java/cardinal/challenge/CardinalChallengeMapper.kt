/*
 * Turns a challenge HTTP response body into a Cardinal challenge. Gson parses the JSON into
 * CardinalChallengeResponseDTO, ChallengeResponseMapper converts that to the domain form, and the
 * result is wrapped as ChallengeResponse.Challenge.Cardinal.
 */
package cardinal.challenge

import com.google.gson.Gson
import com.norladex.three_d_secure.internal.MappingException
import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.ResponseBody
import threedsecure.challenge.ChallengeResponse

class CardinalChallengeMapper(
    private val gson: Gson,
    private val responseMapper: ChallengeResponseMapper,
) : NetworkClient.ResponseConverter<ChallengeResponse> {

    override fun convert(body: ResponseBody?): ChallengeResponse {
        // A null body is rejected with MappingException before any parsing is attempted.
        if (body == null) {
            throw MappingException("Missing required response body")
        }
        val dto = gson.fromJson(body.charStream(), CardinalChallengeResponseDTO::class.java)
        val domain = responseMapper.toDomain(dto)

        return ChallengeResponse.Challenge.Cardinal(domain)
    }

    companion object FACTORY {

        fun create(gson: Gson) = CardinalChallengeMapper(
            gson = gson,
            responseMapper = ChallengeResponseMapper.create()
        )
    }
}
