/*
 * Mapped Cardinal challenge: transaction id, payload and the follow-up authenticate request.
 */
package cardinal.challenge

import com.norladex.three_d_secure.internal.RequestDomain

data class CardinalChallengeResponseDomain(
    val transactionId: String,
    val payload: String,
    val challengeAuthenticateRequest: RequestDomain,
)
