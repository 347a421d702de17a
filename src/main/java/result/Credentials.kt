package result

import com.google.gson.annotations.SerializedName

/**
 * The tokens a token endpoint answers with.
 */
class Credentials(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("id_token") val idToken: String,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("token_type") val type: String,
    @SerializedName("expires_in") val expiresIn: Long,
    @SerializedName("scope") val scope: String?
)
