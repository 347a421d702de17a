/*
 * Turns the body of a challenge-required reply into an AuthenticationResult.Challenge. Gson reads
 * the JSON into ChallengeResponseDto, and ResponseMapper maps it to the domain object the
 * challenge flow uses.
 */
package app.threedsecure.v1

import com.google.gson.Gson
import com.norladex.three_d_secure.internal.MappingException
import com.norladex.three_d_secure.internal.network.NetworkClient
import com.norladex.three_d_secure.internal.v1.ChallengeResponseDto
import com.norladex.three_d_secure.internal.v1.ResponseMapper
import okhttp3.ResponseBody

internal class ChallengeResponseConverter(
    private val gson: Gson,
    private val responseMapper: ResponseMapper,
) : NetworkClient.ResponseConverter<AuthenticationResult> {

    companion object Factory {
        fun create(gson: Gson) = ChallengeResponseConverter(gson, ResponseMapper.create())
    }

    override fun convert(
        body: ResponseBody?
    ): AuthenticationResult {
        // A challenge cannot be built without a body, so a null body becomes a MappingException
        // instead of being parsed.
        if (body == null) throw MappingException("Missing required response body")
        val dto = gson.fromJson(body.charStream(), ChallengeResponseDto::class.java)
        return AuthenticationResult.Challenge(challengeResponse = responseMapper.map(dto))
    }
}
