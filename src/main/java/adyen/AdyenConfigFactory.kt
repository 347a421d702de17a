/*
 * Turns directory server details into Adyen SDK ConfigParameters.
 */
package adyen

import com.adyen.threeds2.parameters.ConfigParameters
import com.adyen.threeds2.util.AdyenConfigParameters

internal class AdyenConfigFactory {
    internal fun createConfigParameters(
        directoryServerId: String,
        directoryServerPublicKey: String,
        directoryServerRootCertificates: String?,
    ): ConfigParameters {
        // The three values go to the builder positionally in this order, and a null
        // root-certificate string is passed on as null.
        return AdyenConfigParameters.Builder(
            directoryServerId,
            directoryServerPublicKey,
            directoryServerRootCertificates
        ).build()
    }

    companion object {
        fun create(): AdyenConfigFactory {
            return AdyenConfigFactory()
        }
    }
}
