/*
 * Gson target for a Cardinal challenge response: the challenge object plus its links.
 */
package cardinal.challenge

import com.google.gson.annotations.SerializedName
import threedsecure.session.ChallengeLink

data class CardinalChallengeResponseDTO(
    @SerializedName("challenge") val challenge: Challenge,
    @SerializedName("links") val links: List<ChallengeLink>
)
