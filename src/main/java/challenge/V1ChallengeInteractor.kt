package challenge

import android.text.TextUtils
import com.norladex.three_d_secure.internal.v1.V1ChallengeResponseDomain

/**
 * Builds the page that posts the challenge to the issuer, and recognises the return to the
 * termination URL.
 */
internal class V1ChallengeInteractor(private val challenge: V1ChallengeResponseDomain) {

    fun challengeHtml(): String {
        val field = { name: String, value: String ->
            "<input type=\"hidden\" name=\"$name\" value=\"${TextUtils.htmlEncode(value)}\"/>"
        }
        return "<html><body onload=\"document.forms[0].submit()\">" +
            "<form method=\"post\" action=\"${TextUtils.htmlEncode(challenge.issuerUrl)}\">" +
            field("PaReq", challenge.payload) +
            field("MD", challenge.transactionId) +
            field("TermUrl", challenge.terminationUri) +
            "</form></body></html>"
    }

    fun isTermination(url: String): Boolean = url.startsWith(challenge.terminationUri)
}
