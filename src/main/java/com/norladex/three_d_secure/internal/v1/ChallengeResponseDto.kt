package com.norladex.three_d_secure.internal.v1

import com.google.gson.annotations.SerializedName
import threedsecure.session.ChallengeLink

/**
 * Wire shape of a 3DS1 challenge reply; every field may be absent, ResponseMapper checks them.
 */
data class ChallengeResponseDto(
    @SerializedName("terminationUri") val terminationUri: String?,
    @SerializedName("issuerUrl") val issuerUrl: String?,
    @SerializedName("payload") val payload: String?,
    @SerializedName("transactionId") val transactionId: String?,
    @SerializedName("links") val links: List<ChallengeLink>?,
)
