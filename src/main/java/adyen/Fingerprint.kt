/*
 * Gson-mapped payload that exposes the directory-server data (public key, root certificates, id
 * and specification version) and keeps the notification URL, server transaction id and action
 * private.
 */
package adyen

import com.google.gson.annotations.SerializedName

internal data class Fingerprint internal constructor(
    @SerializedName("methodNotificationUrl") private val methodNotificationUrl: String,
    @SerializedName("threeDSecureServerTransId") private val threeDSecureServerTransId: String,
    @SerializedName("action") private val action: AdyenAction,
    @SerializedName("publicKey") val publicKey: String,
    @SerializedName("directoryServerRootCertificates") val directoryServerRootCertificates: String,
    @SerializedName("directoryServerId") val directoryServerId: String,
    @SerializedName("specificationVersion") val specificationVersion: String
) {
    /**
     * Spells out every field, the private ones included, in declaration order and in the
     * data-class toString format.
     */
    override fun toString(): String =
        "Fingerprint(methodNotificationUrl=$methodNotificationUrl, threeDSecureServerTransId=$threeDSecureServerTransId, action=$action" +
            ", publicKey=$publicKey, directoryServerRootCertificates=$directoryServerRootCertificates, directoryServerId=$directoryServerId" +
            ", specificationVersion=$specificationVersion)"
}
