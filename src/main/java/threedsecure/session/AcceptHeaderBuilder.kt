/*
 * Joins the flow strings with commas, so [a, b] gives a,b; create takes them from
 * PaymentFlow.all().
 */
package threedsecure.session

import com.norladex.three_d_secure.internal.PaymentFlow

class AcceptHeaderBuilder(private val paymentFlows: List<String>) {
    fun toHeaderValue() = paymentFlows.joinToString(separator = ",")

    companion object {
        fun create() =
            AcceptHeaderBuilder(PaymentFlow.all())
    }
}
