// Stand-in for the Adyen 3DS2 Android SDK (not served): the service behind ThreeDS2Service.INSTANCE. It
// must be initialised before a transaction is made and cleaned up before it is initialised again.
package com.adyen.threeds2;

import android.content.Context;
import com.adyen.threeds2.customization.UiCustomization;
import com.adyen.threeds2.exception.InvalidInputException;
import com.adyen.threeds2.exception.SDKAlreadyInitializedException;
import com.adyen.threeds2.exception.SDKNotInitializedException;
import com.adyen.threeds2.parameters.ConfigParameters;

final class StandInThreeDS2Service implements ThreeDS2Service {
    private boolean initialized;

    /**
     * Locale and UI customization are ignored and the context is only null-checked; the real SDK
     * styles its challenge screens with the customization.
     */
    @Override
    public synchronized void initialize(Context context, ConfigParameters configParameters, String locale, UiCustomization uiCustomization) {
        if (initialized) {
            throw new SDKAlreadyInitializedException("The SDK is already initialised");
        }
        if (context == null || configParameters == null) {
            throw new InvalidInputException("Context and config parameters are required");
        }
        initialized = true;
    }

    @Override
    public synchronized Transaction createTransaction(String directoryServerID, String messageVersion) {
        if (!initialized) {
            throw new SDKNotInitializedException("The SDK is not initialised");
        }
        if (messageVersion == null || messageVersion.isEmpty()) {
            throw new InvalidInputException("A message version is required");
        }
        return new StandInTransaction();
    }

    @Override
    public synchronized void cleanup(Context context) {
        if (!initialized) {
            throw new SDKNotInitializedException("The SDK is not initialised");
        }
        initialized = false;
    }
}
