/*
 * Gson shape of the challenge response body: the challenge fields plus the list of links.
 */
package challenge

import com.google.gson.annotations.SerializedName
import threedsecure.session.ChallengeLink

data class AdyenChallengeResponseDTO(
    @SerializedName("challenge") var challenge: ChallengeDto,
    @SerializedName("links") var links: List<ChallengeLink>,
)
