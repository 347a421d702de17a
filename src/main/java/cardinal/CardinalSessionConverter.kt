/*
 * Turns a Cardinal session response body into a CardinalSessionDomain. Gson reads the DTO through
 * readSession, each needed field passes through required, and the links go through the request
 * mapper with FRICTIONLESS_AUTHENTICATE.
 */
package cardinal

import com.google.gson.Gson
import com.norladex.three_d_secure.internal.network.NetworkClient.ResponseConverter
import com.norladex.three_d_secure.internal.required
import core.AuthenticatePaymentRequestMapper
import okhttp3.ResponseBody
import threedsecure.CardinalSessionDTO
import threedsecure.session.CardinalSessionDomain
import threedsecure.session.FRICTIONLESS_AUTHENTICATE
import threedsecure.session.SessionDomainBase
import threedsecure.session.readSession

/**
 * Reads a Cardinal session: its id, the authenticate link and the JWT for the Cardinal SDK.
 */
class CardinalSessionConverter(
    private val gson: Gson,
    private val requestMapper: AuthenticatePaymentRequestMapper,
) : ResponseConverter<SessionDomainBase> {

    override fun convert(body: ResponseBody?): SessionDomainBase {
        val dto = gson.readSession(body, CardinalSessionDTO::class.java)
        // The jwt sits inside sdk, so each level is checked by its own required call under its own
        // name.
        return CardinalSessionDomain(
            id = required(dto.id, "id"),
            authenticatePaymentRequest = requestMapper.map(required(dto.links, "links"), FRICTIONLESS_AUTHENTICATE),
            jwt = required(required(dto.sdk, "sdk").jwt, "jwt"),
        )
    }

    companion object {
        /**
         * Pairs the Gson with a new AuthenticatePaymentRequestMapper, so callers supply only the
         * Gson.
         */
        fun create(gson: Gson): ResponseConverter<SessionDomainBase> =
            CardinalSessionConverter(gson, AuthenticatePaymentRequestMapper())
    }
}
