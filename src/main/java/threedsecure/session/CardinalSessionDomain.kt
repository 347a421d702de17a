/*
 * Session with id, authentication request and a jwt string, extending SessionDomainBase directly.
 */
package threedsecure.session

import com.norladex.three_d_secure.internal.RequestDomain

data class CardinalSessionDomain(
    val id: String,
    val authenticatePaymentRequest: RequestDomain,
    val jwt: String
) : SessionDomainBase()
