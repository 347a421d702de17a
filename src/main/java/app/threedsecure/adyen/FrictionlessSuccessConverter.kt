/*
 * ResponseConverterSelector picks this converter for status 200; it ignores the body, even a null
 * one, and returns Succeeded.
 */
package app.threedsecure.adyen

import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.ResponseBody

internal class FrictionlessSuccessConverter : NetworkClient.ResponseConverter<FrictionlessAuthResult> {
    override fun convert(body: ResponseBody?): FrictionlessAuthResult {
        return FrictionlessAuthResult.Succeeded
    }
}
