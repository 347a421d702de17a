// Stand-in for the Adyen 3DS2 Android SDK (not served): the service's configuration.
package com.adyen.threeds2.parameters;

public interface ConfigParameters {
}
