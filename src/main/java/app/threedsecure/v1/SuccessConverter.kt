/*
 * Maps any reply to AuthenticationResult.Success without reading its body.
 */
package app.threedsecure.v1

import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.ResponseBody

internal class SuccessConverter : NetworkClient.ResponseConverter<AuthenticationResult> {
    override fun convert(body: ResponseBody?): AuthenticationResult = AuthenticationResult.Success
}
