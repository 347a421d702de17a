/*
 * Copies the AdyenAuthDomain SDK fields and the ephemeral key's type, curve and coordinates into
 * an AuthRequestBody, then wraps it as an AppChallengeRequest; apart from the wrapper type it
 * matches AppAuthRequestMapper.
 */
package app.threedsecure.adyen

class AppChallengeRequestMapper : AuthRequestMapper {
    override fun map(requestDomain: AdyenAuthDomain): AppChallengeRequest {
        val body =
            AuthRequestBody(
                requestDomain.sdkApplicationId,
                requestDomain.sdkDeviceData,
                requestDomain.sdkReferenceNumber,
                requestDomain.sdkTransactionId,
                EphemeralKeyDto(
                    requestDomain.sdkEphemeralKey.keyType,
                    requestDomain.sdkEphemeralKey.curve,
                    requestDomain.sdkEphemeralKey.x,
                    requestDomain.sdkEphemeralKey.y
                )
            )

        // The literal "app" is the same first argument that AppAuthRequestMapper passes.
        return AppChallengeRequest("app", body)
    }
}
