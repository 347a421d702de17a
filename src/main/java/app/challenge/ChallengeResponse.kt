/*
 * Two-valued outcome of a challenge call; neither object carries data.
 */
package app.challenge

sealed class ChallengeResponse {
    object Success : ChallengeResponse()
    object Failure : ChallengeResponse()
}
