/*
 * Gson-bound directory server data, namely the public key, server id and specification version,
 * with value equality, hashing and printing.
 */
package adyen

import com.google.gson.annotations.SerializedName

internal class AdyenDto {
    @SerializedName("publicKey")
    var publicKey: String? = null

    @SerializedName("directoryServerId")
    var directoryServerId: String? = null

    @SerializedName("specificationVersion")
    var specificationVersion: String? = null

    /**
     * All fields are nullable and default to null, so a key missing from the JSON is compared as
     * null. For example, two DTOs with the same id and both other keys absent are equal.
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is AdyenDto -> return false
        }

        when (publicKey != other.publicKey) {
            true -> return false
            else -> {}
        }

        when (directoryServerId != other.directoryServerId) {
            true -> return false
            else -> {}
        }

        when (specificationVersion != other.specificationVersion) {
            true -> return false
            else -> {}
        }

        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0, so a DTO with all fields null hashes to 0, and equal DTOs get
        // equal hashes.
        var result = publicKey?.hashCode() ?: 0
        result = 31 * result + (directoryServerId?.hashCode() ?: 0)
        result = 31 * result + (specificationVersion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdyenDTO(" +
            "publicKey=$publicKey, " +
            "directoryServerId=$directoryServerId, " +
            "specificationVersion=$specificationVersion" +
            ")"
    }
}
