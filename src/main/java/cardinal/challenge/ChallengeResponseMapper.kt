/*
 * Converts a parsed Cardinal challenge response into CardinalChallengeResponseDomain. It copies
 * the transaction id and payload and builds the follow-up authenticate request from the response
 * links.
 */
package cardinal.challenge

import core.AuthenticatePaymentRequestMapper

class ChallengeResponseMapper(
    private val authenticatePaymentRequestMapper: AuthenticatePaymentRequestMapper,
) {

    fun toDomain(dto: CardinalChallengeResponseDTO) = CardinalChallengeResponseDomain(
        transactionId = dto.challenge.transactionId,
        payload = dto.challenge.payload,
        challengeAuthenticateRequest = authenticatePaymentRequestMapper.map(
            links = dto.links,
            rel = "challengedauthenticate"
        ),
    )

    companion object FACTORY {

        fun create() = ChallengeResponseMapper(
            AuthenticatePaymentRequestMapper()
        )
    }
}
