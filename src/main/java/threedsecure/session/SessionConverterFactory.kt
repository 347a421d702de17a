/*
 * Chooses how a session response is parsed by matching its Content-Type header against each
 * payment flow's content type. create builds one Gson-backed converter per flow. A header that
 * matches no flow throws UnknownContentTypeException naming the header value.
 */
package threedsecure.session

import com.norladex.three_d_secure.internal.PaymentFlow
import com.google.gson.Gson
import com.norladex.three_d_secure.internal.UnknownContentTypeException
import com.norladex.three_d_secure.internal.network.NetworkClient.ResponseConverter
import com.norladex.three_d_secure.internal.network.NetworkClient.ResponseConverter.ConverterSelector
import adyenv1.AdyenV1SessionConverter
import adyenv2.AdyenV2SessionConverter
import app.threedsecure.v1.V1SessionConverter
import cardinal.CardinalSessionConverter

class SessionConverterFactory
internal constructor(
    private val cardinalSessionConverter: ResponseConverter<SessionDomainBase>,
    private val adyenV1SessionConverter: ResponseConverter<SessionDomainBase>,
    private val adyenV2SessionConverter: ResponseConverter<SessionDomainBase>,
    private val v1SessionConverter: ResponseConverter<SessionDomainBase>
) : ConverterSelector<SessionDomainBase> {
    // Picks the converter from the response's Content-Type header.
    override fun select(response: okhttp3.Response): ResponseConverter<SessionDomainBase> =
        (response.header("Content-Type") ?: "N/A").let { contentType ->
            when {
                // Checks run top to bottom using substring matching, so a header containing
                // several flow types goes to the first one listed: Cardinal, then Adyen V1, then
                // Adyen V2, then legacy. A missing header becomes N/A, which throws unless some
                // flow's content type is contained in that text.
                contentType.contains(PaymentFlow.CARDINAL.contentType) -> cardinalSessionConverter
                contentType.contains(PaymentFlow.ADYEN_V1.contentType) -> adyenV1SessionConverter
                contentType.contains(PaymentFlow.ADYEN_V2.contentType) -> adyenV2SessionConverter
                contentType.contains(PaymentFlow.LEGACY.contentType) -> v1SessionConverter
                else -> throw UnknownContentTypeException("Unknown session response content type: $contentType")
            }
        }

    companion object {
        /**
         * All four converters share the given Gson instance.
         */
        fun create(gson: Gson) = SessionConverterFactory(
            CardinalSessionConverter.create(gson),
            AdyenV1SessionConverter.create(gson),
            AdyenV2SessionConverter.create(gson),
            V1SessionConverter.create(gson)
        )
    }
}
