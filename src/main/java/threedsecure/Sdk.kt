package threedsecure

import com.google.gson.annotations.SerializedName

/**
 * The Cardinal part of a session: the JWT the Cardinal SDK is initialised with.
 */
data class Sdk(
    @SerializedName("jwt") val jwt: String
)
