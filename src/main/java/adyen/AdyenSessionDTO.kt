package adyen

import threedsecure.session.ChallengeLink
import z5.c_2

/**
 * JSON field names are bound through the c_2 annotation on each backing field rather than through
 * the property names.
 */
internal data class AdyenSessionDTO(
    @field:c_2("id") val id: String,
    @field:c_2("links") val links: List<ChallengeLink>,
    @field:c_2("sdk") val sdk: AdyenDto
)
