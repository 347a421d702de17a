/*
 * Flattens the DTO's nested challenge fields into AdyenChallengeResponseDomain. It also builds the
 * request for submitting the challenge result by passing the links and a relation name to
 * AuthenticatePaymentRequestMapper.
 */
package challenge

import core.AuthenticatePaymentRequestMapper

class ChallengeResponseDomainMapper(
    private val authenticatePaymentRequestMapper: AuthenticatePaymentRequestMapper,
) {
    fun map(dto: AdyenChallengeResponseDTO): AdyenChallengeResponseDomain {
        val challenge = dto.challenge
        // The last argument is positional and fills challengeAuthenticateRequest. The
        // "challengedauthenticate" string goes to the mapper together with links.
        return AdyenChallengeResponseDomain(
            specificationVersion = challenge.specificationVersion,
            threeDSecureServerTransactionId = challenge.threeDSecureServerTransactionId,
            transactionId = challenge.transactionId,
            acsReferenceNumber = challenge.acsReferenceNumber,
            acsSignedContent = challenge.acsSignedContent,
            authenticatePaymentRequestMapper.map(dto.links, "challengedauthenticate"),
        )
    }

    companion object Factory {
        fun create() = ChallengeResponseDomainMapper(
            AuthenticatePaymentRequestMapper(),
        )
    }
}
