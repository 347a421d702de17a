/*
 * Copies the mapped challenge response into the Adyen SDK's ChallengeParameters and adds the
 * requestor app URL supplied by the caller.
 */
package challenge

import com.adyen.threeds2.parameters.ChallengeParameters

class ChallengeParametersMapper {
    fun toChallengeParameters(
        challengeResponse: AdyenChallengeResponseDomain,
        threeDSRequestAppUrl: String,
    ): ChallengeParameters =
        ChallengeParameters().apply {
            acsTransactionID = challengeResponse.transactionId
            threeDSRequestorAppURL = threeDSRequestAppUrl
            // After the "set" prefix the name begins with a digit, so Kotlin gives no property
            // syntax and the setter is called directly.
            set3DSServerTransactionID(challengeResponse.threeDSecureServerTransactionId)
            acsRefNumber = challengeResponse.acsReferenceNumber
            acsSignedContent = challengeResponse.acsSignedContent
        }
}
