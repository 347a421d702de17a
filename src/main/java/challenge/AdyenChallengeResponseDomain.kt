/*
 * Mapped challenge response that holds the identifiers and signed ACS content for the SDK, plus
 * the request used to send the challenge result.
 */
package challenge

import com.norladex.three_d_secure.internal.RequestDomain

data class AdyenChallengeResponseDomain(
    val specificationVersion: String,
    val threeDSecureServerTransactionId: String,
    val transactionId: String,
    val acsReferenceNumber: String,
    val acsSignedContent: String,
    val challengeAuthenticateRequest: RequestDomain,
)
