package auth

import app.threedsecure.adyen.AdyenAuthDomain
import app.threedsecure.adyen.EphemeralKey
import com.adyen.threeds2.AuthenticationRequestParameters
import com.google.gson.Gson

/**
 * Copies the challenge SDK's fingerprint into the domain the authentication requests are built from.
 */
class AuthParamsMapper(private val gson: Gson) {
    fun map(parameters: AuthenticationRequestParameters) = AdyenAuthDomain(
        parameters.sdkAppID,
        parameters.deviceData,
        parameters.sdkReferenceNumber,
        parameters.sdkTransactionID,
        gson.fromJson(parameters.sdkEphemeralPublicKey, EphemeralKey::class.java)
    )
}
