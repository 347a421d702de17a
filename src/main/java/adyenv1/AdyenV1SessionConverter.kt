/*
 * Converts a session response body into an AdyenV1SessionDomain. The body is read with Gson into
 * AdyenSessionDTO, each needed field goes through required with its JSON name, the links are
 * mapped to the frictionless-authenticate request, and the flow is fixed to ADYEN_V1.
 */
package adyenv1

import adyen.AdyenSessionDTO
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.PaymentFlow
import com.norladex.three_d_secure.internal.network.NetworkClient.ResponseConverter
import com.norladex.three_d_secure.internal.required
import core.AuthenticatePaymentRequestMapper
import okhttp3.ResponseBody
import threedsecure.session.AdyenV1SessionDomain
import threedsecure.session.FRICTIONLESS_AUTHENTICATE
import threedsecure.session.SessionDomainBase
import threedsecure.session.readSession

/**
 * Reads an Adyen V1 session, which carries the directory server details for the fingerprint.
 */
class AdyenV1SessionConverter(
    private val gson: Gson,
    private val requestMapper: AuthenticatePaymentRequestMapper,
) : ResponseConverter<SessionDomainBase> {

    override fun convert(body: ResponseBody?): SessionDomainBase {
        val dto = gson.readSession(body, AdyenSessionDTO::class.java)
        // The sdk block is unwrapped once, so its three fields below are read from a non-null
        // value.
        val sdk = required(dto.sdk, "sdk")
        // The public key is stored as directoryServerPublicKey, which AdyenV1AuthenticationFlow
        // passes to the fingerprint step along with the directory server id.
        return AdyenV1SessionDomain(
            id = required(dto.id, "id"),
            authenticatePaymentRequest = requestMapper.map(required(dto.links, "links"), FRICTIONLESS_AUTHENTICATE),
            paymentFlow = PaymentFlow.ADYEN_V1,
            directoryServerId = required(sdk.directoryServerId, "directoryServerId"),
            directoryServerPublicKey = required(sdk.publicKey, "publicKey"),
            specificationVersion = required(sdk.specificationVersion, "specificationVersion"),
        )
    }

    companion object {
        /**
         * Lets callers that have only a Gson build the converter, with a new
         * AuthenticatePaymentRequestMapper.
         */
        fun create(gson: Gson): ResponseConverter<SessionDomainBase> =
            AdyenV1SessionConverter(gson, AuthenticatePaymentRequestMapper())
    }
}
