/*
 * Builds the 3DS1 challenge domain object by checking each reply field with required, in
 * declaration order. The first missing field throws a MappingException that names it.
 */
package com.norladex.three_d_secure.internal.v1

import com.norladex.three_d_secure.internal.required
import core.AuthenticatePaymentRequestMapper

/**
 * Maps a 3DS1 challenge reply; a missing field is a MappingException.
 */
class ResponseMapper(
    private val authenticatePaymentRequestMapper: AuthenticatePaymentRequestMapper,
) {
    fun map(dto: ChallengeResponseDto): V1ChallengeResponseDomain = V1ChallengeResponseDomain(
        terminationUri = required(dto.terminationUri, "terminationUri"),
        issuerUrl = required(dto.issuerUrl, "issuerUrl"),
        payload = required(dto.payload, "payload"),
        transactionId = required(dto.transactionId, "transactionId"),
        authenticationRequest = authenticatePaymentRequestMapper.map(
            required(dto.links, "links"),
            "challengedauthenticate"
        ),
    )

    companion object ResponseMapperFactory {
        fun create() = ResponseMapper(AuthenticatePaymentRequestMapper())
    }
}
