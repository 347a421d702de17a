/*
 * Holds the outcomes ChallengeAuthenticator dispatches on: Failed and Completed carry no data,
 * while ChallengeRequired carries a parsed response for each version.
 */
package app.threedsecure.adyen

import challenge.AdyenChallengeResponseDomain
import com.norladex.three_d_secure.internal.v1.V1ChallengeResponseDomain

/**
 * Represents the outcome of an authentication response
 */
sealed class ChallengeResult {
    object Failed : ChallengeResult()
    object Completed : ChallengeResult()
    /**
     * This class is nested and sealed so that onChallenge receives both versions as one type.
     */
    sealed class ChallengeRequired : ChallengeResult() {
        data class V1ChallengeRequired(val response: V1ChallengeResponseDomain) : ChallengeRequired()
        data class V2ChallengeRequired(val response: AdyenChallengeResponseDomain) : ChallengeRequired()
    }
}
