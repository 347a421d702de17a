/*
 * JSON body of the V2 challenged-authentication request, which Gson serializes with a single
 * field.
 */
package challenge

import com.google.gson.annotations.SerializedName

data class AdyenV2ChallengeAuthenticationRequestDTO(
    @SerializedName("transactionStatus") val transactionStatus: String,
)
