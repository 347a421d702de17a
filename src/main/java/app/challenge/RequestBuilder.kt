/*
 * Contract for combining a RequestDomain with a typed payload into an HTTP request; the in
 * variance lets a builder for a wider payload type serve a narrower one.
 */
package app.challenge

import com.norladex.three_d_secure.internal.RequestDomain
import okhttp3.Request

internal interface RequestBuilder<in T: ChallengeRequestData> {
    fun build(requestDomain: RequestDomain, requestData: T): Request
}
