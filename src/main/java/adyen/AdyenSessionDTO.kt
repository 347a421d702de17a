package adyen

import threedsecure.session.ChallengeLink
import com.google.gson.annotations.SerializedName

/**
 * JSON field names are bound through the SerializedName annotation on each backing field rather
 * than through the property names.
 */
internal data class AdyenSessionDTO(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("links") val links: List<ChallengeLink>,
    @field:SerializedName("sdk") val sdk: AdyenDto
)
