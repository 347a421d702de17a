package cardinal.challenge

import com.google.gson.annotations.SerializedName

/**
 * JSON body of the Cardinal challenge result.
 */
data class CardinalRequestBody(@SerializedName("serverJwt") val serverJwt: String)
