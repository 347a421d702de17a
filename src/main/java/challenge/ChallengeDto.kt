package challenge

/**
 * The 3DS2 challenge part of an Adyen challenge reply; JSON keys are the field names.
 */
data class ChallengeDto(
    val specificationVersion: String,
    val threeDSecureServerTransactionId: String,
    val transactionId: String,
    val acsReferenceNumber: String,
    val acsSignedContent: String,
)
