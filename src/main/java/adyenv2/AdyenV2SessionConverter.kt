/*
 * Converts a session response body into an AdyenV2SessionDomain that holds only the id, the
 * frictionless-authenticate request mapped from the links, and the ADYEN_V2 flow.
 * AdyenV2AuthenticationFlow later takes the directory server fields from the reply to its first
 * request.
 */
package adyenv2

import adyen.AdyenSessionDTO
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.PaymentFlow
import com.norladex.three_d_secure.internal.network.NetworkClient.ResponseConverter
import com.norladex.three_d_secure.internal.required
import core.AuthenticatePaymentRequestMapper
import okhttp3.ResponseBody
import threedsecure.session.AdyenV2SessionDomain
import threedsecure.session.FRICTIONLESS_AUTHENTICATE
import threedsecure.session.SessionDomainBase
import threedsecure.session.readSession

/**
 * Reads an Adyen V2 session; it has no SDK part, the fingerprint details come later if asked for.
 */
class AdyenV2SessionConverter(
    private val gson: Gson,
    private val requestMapper: AuthenticatePaymentRequestMapper,
) : ResponseConverter<SessionDomainBase> {

    override fun convert(body: ResponseBody?): SessionDomainBase {
        val dto = gson.readSession(body, AdyenSessionDTO::class.java)
        // The request mapped here gives the URL that startWithoutFingerprint posts to.
        return AdyenV2SessionDomain(
            id = required(dto.id, "id"),
            authenticatePaymentRequest = requestMapper.map(required(dto.links, "links"), FRICTIONLESS_AUTHENTICATE),
            paymentFlow = PaymentFlow.ADYEN_V2,
        )
    }

    /**
     * Builds the converter from a Gson alone, with a new AuthenticatePaymentRequestMapper.
     */
    companion object {
        fun create(gson: Gson): ResponseConverter<SessionDomainBase> =
            AdyenV2SessionConverter(gson, AuthenticatePaymentRequestMapper())
    }
}
