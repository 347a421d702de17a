package app.threedsecure.adyen

/**
 * Domain object for app request data, shared by both request mappers
 */
data class AdyenAuthDomain(
    val sdkApplicationId: String,
    val sdkDeviceData: String,
    val sdkReferenceNumber: String,
    val sdkTransactionId: String,
    val sdkEphemeralKey: EphemeralKey
)
