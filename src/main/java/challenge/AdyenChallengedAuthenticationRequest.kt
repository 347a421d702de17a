/*
 * Carries the transaction status and content type needed to build the challenged-authentication
 * request.
 */
package challenge

import app.challenge.ChallengeRequestData

data class AdyenChallengedAuthenticationRequest(
    val transactionStatus: String,
    val contentType: String,
) : ChallengeRequestData
