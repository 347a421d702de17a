package cardinal.challenge

import com.cardinalcommerce.cardinalmobilesdk.models.CardinalActionCode
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse

class ValidationResultMapper {

    /**
     * Success needs both an accepted status and a non-null serverJwt; an accepted status
     * without a JWT falls through to Failure, not Cancelled.
     */
    fun toChallengeResult(validateResponse: ValidateResponse, serverJwt: String?) = when {
        validateResponse.actionCode.isSuccessful() && serverJwt != null ->
            ChallengeResult.Success(serverJwt)
        validateResponse.actionCode == CardinalActionCode.CANCEL ->
            ChallengeResult.Cancelled
        else -> ChallengeResult.Failure
    }

    /**
     * NOACTION counts as success alongside SUCCESS.
     */
    private fun CardinalActionCode.isSuccessful() = this == CardinalActionCode.SUCCESS || this == CardinalActionCode.NOACTION
}
