package app.threedsecure.adyen

/**
 * Responsible for mapping the [AdyenAuthDomain] to the [AppAuthRequest] type
 *
 */
class AppAuthRequestMapper : AuthRequestMapper {
    /**
     * Maps the [AdyenAuthDomain] onto the [AuthRequest] implementation
     *
     * @param requestDomain the intermediary domain from which data is derived
     * @return the app authentication request
     */
    override fun map(requestDomain: AdyenAuthDomain): AppAuthRequest {
        // The ephemeral key is copied field by field into its DTO, so a new key field must be
        // added here and in the challenge mapper.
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

        // The "app" value tags the request as coming from the app SDK rather than a browser.
        return AppAuthRequest("app", body)
    }
}
