package threedsecure.challenge

import cardinal.challenge.CardinalChallengeResponseDomain
import com.norladex.three_d_secure.internal.v1.V1ChallengeResponseDomain

/**
 * Outcome of the Cardinal session's frictionless request: done, refused, or a challenge of either
 * protocol.
 */
sealed class ChallengeResponse {
    object Success : ChallengeResponse()
    object Failed : ChallengeResponse()

    sealed class Challenge : ChallengeResponse() {
        data class Cardinal(val domain: CardinalChallengeResponseDomain) : Challenge()
        data class V1(val domain: V1ChallengeResponseDomain) : Challenge()
    }
}
