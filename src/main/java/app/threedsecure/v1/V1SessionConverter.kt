/*
 * Converts a 3DS1 session response into a V1SessionDomain. The body is read into a private DTO,
 * the id and links go through required, the links are mapped to the frictionless-authenticate
 * request, and the flow is fixed to LEGACY.
 */
package app.threedsecure.v1

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.norladex.three_d_secure.internal.PaymentFlow
import com.norladex.three_d_secure.internal.network.NetworkClient.ResponseConverter
import com.norladex.three_d_secure.internal.required
import core.AuthenticatePaymentRequestMapper
import okhttp3.ResponseBody
import threedsecure.session.ChallengeLink
import threedsecure.session.FRICTIONLESS_AUTHENTICATE
import threedsecure.session.SessionDomainBase
import threedsecure.session.V1SessionDomain
import threedsecure.session.readSession

/**
 * Reads a 3DS1 session: its id and the authenticate link.
 */
class V1SessionConverter(
    private val gson: Gson,
    private val requestMapper: AuthenticatePaymentRequestMapper,
) : ResponseConverter<SessionDomainBase> {

    /**
     * Both fields are nullable because absent JSON keys are left null; required then unwraps them
     * under their JSON names.
     */
    private data class V1SessionDTO(
        @SerializedName("id") val id: String?,
        @SerializedName("links") val links: List<ChallengeLink>?,
    )

    override fun convert(body: ResponseBody?): SessionDomainBase {
        val dto = gson.readSession(body, V1SessionDTO::class.java)
        /**
         * LEGACY is the same flow whose content type ChallengeResponseConverterSelector looks for
         * to spot a 3DS1 challenge.
         */
        return V1SessionDomain(
            id = required(dto.id, "id"),
            authenticatePaymentRequest = requestMapper.map(required(dto.links, "links"), FRICTIONLESS_AUTHENTICATE),
            paymentFlow = PaymentFlow.LEGACY,
        )
    }

    companion object {
        /**
         * Builds the converter from a Gson alone, with a new AuthenticatePaymentRequestMapper.
         */
        fun create(gson: Gson): ResponseConverter<SessionDomainBase> =
            V1SessionConverter(gson, AuthenticatePaymentRequestMapper())
    }
}
