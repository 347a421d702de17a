/*
 * Wraps the Adyen SDK's static lookup of the embedded requestor app URL, so callers can get the
 * URL from an instance that holds the Context.
 */
package challenge

import android.content.Context

import com.adyen.threeds2.parameters.ChallengeParameters

class EmbeddedRequestorAppUrlProvider(
    private val context: Context,
) {

    fun getEmbeddedRequestorAppUrl(): String =
        ChallengeParameters.getEmbeddedRequestorAppURL(context)

    companion object Factory {
        fun create(context: Context): EmbeddedRequestorAppUrlProvider =
            EmbeddedRequestorAppUrlProvider(context)
    }
}
