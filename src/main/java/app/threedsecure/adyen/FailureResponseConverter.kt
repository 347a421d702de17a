package app.threedsecure.adyen

import com.norladex.three_d_secure.internal.network.NetworkClient
import okhttp3.ResponseBody

/**
 * Ignores the body; the selector routes every status other than 200 and 422 here.
 */
internal class FailureResponseConverter : NetworkClient.ResponseConverter<FrictionlessAuthResult> {
    override fun convert(body: ResponseBody?): FrictionlessAuthResult = FrictionlessAuthResult.Failed
}
