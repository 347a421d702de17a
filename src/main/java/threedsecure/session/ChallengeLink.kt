package threedsecure.session

import com.google.gson.annotations.SerializedName

/**
 * A link in a backend reply: its rel name and where it points.
 */
data class ChallengeLink(
    @SerializedName("name") val name: String,
    @SerializedName("url") val url: String
)
