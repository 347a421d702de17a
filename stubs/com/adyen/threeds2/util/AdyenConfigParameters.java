// Stand-in for the Adyen 3DS2 Android SDK (not served): configuration from the directory server's details.
package com.adyen.threeds2.util;

import com.adyen.threeds2.exception.InvalidInputException;
import com.adyen.threeds2.parameters.ConfigParameters;

public final class AdyenConfigParameters implements ConfigParameters {
    private final String directoryServerId;
    private final String directoryServerPublicKey;
    private final String directoryServerRootCertificates;

    private AdyenConfigParameters(String directoryServerId, String directoryServerPublicKey, String directoryServerRootCertificates) {
        this.directoryServerId = directoryServerId;
        this.directoryServerPublicKey = directoryServerPublicKey;
        this.directoryServerRootCertificates = directoryServerRootCertificates;
    }

    public static final class Builder {
        private final AdyenConfigParameters parameters;

        /** The root certificates may be null. */
        public Builder(String directoryServerId, String directoryServerPublicKey, String directoryServerRootCertificates) {
            parameters = new AdyenConfigParameters(directoryServerId, directoryServerPublicKey, directoryServerRootCertificates);
        }

        public ConfigParameters build() {
            if (isBlank(parameters.directoryServerId) || isBlank(parameters.directoryServerPublicKey)) {
                throw new InvalidInputException("Directory server id and public key are required");
            }
            return parameters;
        }

        private static boolean isBlank(String value) {
            return value == null || value.isEmpty();
        }
    }
}
