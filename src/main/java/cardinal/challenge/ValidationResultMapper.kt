package cardinal.challenge

import i2.a_2
import i2.f_2

class ValidationResultMapper {

    /**
     * Success needs both an accepted status and a non-null serverJwt; an accepted status
     * without a JWT falls through to Failure, not Cancelled.
     */
    fun toChallengeResult(validateResponse: f_2, serverJwt: String?) = when {
        validateResponse.a().isSuccessful() && serverJwt != null ->
            ChallengeResult.Success(serverJwt)
        validateResponse.a() == a_2.CANCEL ->
            ChallengeResult.Cancelled
        else -> ChallengeResult.Failure
    }

    /**
     * NOACTION counts as success alongside SUCCESS.
     */
    private fun a_2.isSuccessful() = this == a_2.SUCCESS || this == a_2.NOACTION
}
