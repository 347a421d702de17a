/*
 * Gson-bound pair of a fingerprint object and a list of challenge links, with equality, hashing
 * and printing over both.
 */
package adyen

import com.google.gson.annotations.SerializedName
import threedsecure.session.ChallengeLink

internal class AdyenAuthWithoutFingerprintDto {
    @SerializedName("fingerprint")
    lateinit var fingerprint: Fingerprint

    @SerializedName("links")
    internal lateinit var links: List<ChallengeLink>

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is AdyenAuthWithoutFingerprintDto -> return false
        }

        when (fingerprint != other.fingerprint) {
            true -> return false
            else -> {}
        }

        // List equality compares the links element by element in order, so the same links in
        // another order make the objects unequal.
        when (links != other.links) {
            true -> return false
            else -> {}
        }

        return true
    }

    override fun hashCode(): Int {
        // Both properties are lateinit, so hashing before Gson sets them throws.
        var result = fingerprint.hashCode()
        result = 31 * result + links.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdyenAuthWithoutFingerprintDTO(" +
            "fingerprint=$fingerprint," +
            " links=$links" +
            ")"
    }
}
