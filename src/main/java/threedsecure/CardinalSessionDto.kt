package threedsecure

import threedsecure.session.ChallengeLink
import com.google.gson.annotations.SerializedName

/**
 * Field names come from the SerializedName annotations, so renaming properties does not change
 * the JSON keys.
 */
data class CardinalSessionDTO(
    @SerializedName("id")
    val id: String,
    @SerializedName("links")
    val links: List<ChallengeLink>,
    @SerializedName("sdk")
    val sdk: Sdk
) {

}
