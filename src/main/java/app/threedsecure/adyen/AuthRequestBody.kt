package app.threedsecure.adyen

/**
 * The fingerprint data both authentication requests carry.
 */
data class AuthRequestBody(
    val sdkApplicationId: String,
    val sdkDeviceData: String,
    val sdkReferenceNumber: String,
    val sdkTransactionId: String,
    val ephemeralKey: EphemeralKeyDto
)
