/*
 * Flattens the nested fingerprint section and one named link of the parsed 422 DTO into
 * AdyenAuthWithoutFingerprintDomain.
 */
package app.threedsecure.adyen

import adyen.AdyenAuthWithoutFingerprintDto

/**
 * Responsible for translating [AdyenAuthWithoutFingerprintDto] into [AdyenAuthWithoutFingerprintDomain]
 */
internal class UnprocessedResponseMapper {
    fun map(
        response: AdyenAuthWithoutFingerprintDto
    ): AdyenAuthWithoutFingerprintDomain {
        // first throws NoSuchElementException when no link has the constant's name; if several
        // links match, the earliest one in the list wins.
        val url = response.links.first { link -> link.name == FRICTIONLESS_WITHOUT_FINGERPRINT_URL_NAME }.url

        return AdyenAuthWithoutFingerprintDomain(
            response.fingerprint.directoryServerId,
            response.fingerprint.publicKey,
            response.fingerprint.directoryServerRootCertificates,
            response.fingerprint.specificationVersion,
            url
        )
    }

    companion object {
        private const val FRICTIONLESS_WITHOUT_FINGERPRINT_URL_NAME = "frictionlessauthenticatewithfingerprint"
    }
}
