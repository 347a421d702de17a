package cardinal.challenge

import com.google.gson.annotations.SerializedName

/**
 * The challenge part of a Cardinal challenge reply, handed to the Cardinal SDK as it is.
 */
data class Challenge(
    @SerializedName("transactionId") val transactionId: String,
    @SerializedName("payload") val payload: String,
)
