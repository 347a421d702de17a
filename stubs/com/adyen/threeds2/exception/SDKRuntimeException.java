// Stand-in for the Adyen 3DS2 Android SDK (not served): one of its runtime exceptions.
package com.adyen.threeds2.exception;

public class SDKRuntimeException extends RuntimeException {
    public SDKRuntimeException(String message) {
        super(message);
    }
}
