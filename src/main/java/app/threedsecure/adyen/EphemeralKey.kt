package app.threedsecure.adyen

import com.google.gson.annotations.SerializedName

/**
 * The SDK's ephemeral public key, read from the JWK the challenge SDK gives.
 */
data class EphemeralKey(
    @SerializedName("kty") val keyType: String,
    @SerializedName("crv") val curve: String,
    @SerializedName("x") val x: String,
    @SerializedName("y") val y: String
)
