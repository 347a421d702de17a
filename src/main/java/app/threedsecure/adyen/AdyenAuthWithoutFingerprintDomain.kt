/*
 * Directory server data and link URL that UnprocessedResponseMapper extracts from a 422 response.
 */
package app.threedsecure.adyen

data class AdyenAuthWithoutFingerprintDomain(
    val directoryServerId: String,
    val publicKey: String,
    val directoryServerRootCertificates: String,
    val specificationVersion: String,
    val authenticationURL: String
)
