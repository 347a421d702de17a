/*
 * Immutable session with id, authentication request, payment flow, and the directory server id,
 * public key and specification version; a SessionDomain subtype.
 */
package threedsecure.session

import com.norladex.three_d_secure.internal.PaymentFlow
import com.norladex.three_d_secure.internal.RequestDomain

data class AdyenV1SessionDomain(
    val id: String,
    val authenticatePaymentRequest: RequestDomain,
    val paymentFlow: PaymentFlow,
    val directoryServerId: String,
    val directoryServerPublicKey: String,
    val specificationVersion: String
) : SessionDomain()
