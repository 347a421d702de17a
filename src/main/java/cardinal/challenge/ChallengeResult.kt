/*
 * Outcome of a challenge: success with its server JWT, cancelled, or failed.
 */
package cardinal.challenge

sealed class ChallengeResult {
    data class Success(val serverJwt: String) : ChallengeResult()
    object Cancelled : ChallengeResult()
    object Failure : ChallengeResult()
}
