/*
 * Holds id, authentication request and payment flow, extending SessionDomainBase directly rather
 * than SessionDomain.
 */
package threedsecure.session

import com.norladex.three_d_secure.internal.PaymentFlow
import com.norladex.three_d_secure.internal.RequestDomain

data class V1SessionDomain(
    val id: String,
    val authenticatePaymentRequest: RequestDomain,
    val paymentFlow: PaymentFlow
) : SessionDomainBase()
