/*
 * Maps any reply, with or without a body, to AuthenticationResult.Failed and never reads the body.
 */
package app.threedsecure.v1

import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.ResponseBody

internal class FailureConverter : NetworkClient.ResponseConverter<AuthenticationResult> {
    override fun convert(body: ResponseBody?): AuthenticationResult = AuthenticationResult.Failed
}
