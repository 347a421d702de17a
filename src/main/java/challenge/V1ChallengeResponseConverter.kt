/*
 * Parses an HTTP response body as a V1 challenge response and wraps the mapped result as
 * V1ChallengeRequired. It follows the V2 converter: Gson reads the body into ChallengeResponseDto,
 * the V1 ResponseMapper maps it, and a null body throws MappingException. Both converters return
 * ChallengeResult, so the version depends on which converter the caller uses.
 */
package challenge

import app.threedsecure.adyen.ChallengeResult
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.MappingException
import com.norladex.three_d_secure.internal.network.NetworkClient
import com.norladex.three_d_secure.internal.v1.ChallengeResponseDto
import com.norladex.three_d_secure.internal.v1.ResponseMapper

import okhttp3.ResponseBody

/**
 * Implementation of
 * [NetworkClient.ResponseConverter] that knows
 * how to parse the V1 challenge response.
 */
class V1ChallengeResponseConverter(
    private val gson: Gson,
    private val responseMapper: ResponseMapper,
) : NetworkClient.ResponseConverter<ChallengeResult> {

    override fun convert(body: ResponseBody?): ChallengeResult {
        return responseMapper.map(
            gson.fromJson(
                body?.charStream() ?: throw MappingException("Missing required response body"),
                ChallengeResponseDto::class.java,
            ),
        ).let {
            ChallengeResult.ChallengeRequired.V1ChallengeRequired(it)
        }
    }

    companion object Factory {
        fun create(gson: Gson): V1ChallengeResponseConverter {
            return V1ChallengeResponseConverter(
                gson,
                ResponseMapper.ResponseMapperFactory.create(),
            )
        }
    }
}
