package app.threedsecure.adyen

import com.google.gson.annotations.SerializedName

/**
 * The ephemeral public key as the authentication requests send it, in JWK form.
 */
data class EphemeralKeyDto(
    @SerializedName("kty") val keyType: String,
    @SerializedName("crv") val curve: String,
    @SerializedName("x") val x: String,
    @SerializedName("y") val y: String
)
