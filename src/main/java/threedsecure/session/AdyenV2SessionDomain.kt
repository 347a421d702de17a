/*
 * Holds only an id, an authentication request and a payment flow, with no directory server fields;
 * a SessionDomain.
 */
package threedsecure.session

import com.norladex.three_d_secure.internal.PaymentFlow
import com.norladex.three_d_secure.internal.RequestDomain

data class AdyenV2SessionDomain(
    val id: String,
    val authenticatePaymentRequest: RequestDomain,
    val paymentFlow: PaymentFlow
) : SessionDomain()
