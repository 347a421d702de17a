package threedsecure

import threedsecure.session.ChallengeLink
import z5.c_2

/**
 * Field names come from the c_2 annotations, so renaming properties does not change the JSON keys.
 */
data class CardinalSessionDTO(
    @c_2("id")
    val id: String,
    @c_2("links")
    val links: List<ChallengeLink>,
    @c_2("sdk")
    val sdk: Sdk
) {

}
