// Stand-in for the Adyen 3DS2 Android SDK (not served): one of its runtime exceptions.
package com.adyen.threeds2.exception;

public class SDKAlreadyInitializedException extends RuntimeException {
    public SDKAlreadyInitializedException(String message) {
        super(message);
    }
}
