// Stand-in for the Adyen 3DS2 Android SDK (not served): one of its runtime exceptions.
package com.adyen.threeds2.exception;

public class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message) {
        super(message);
    }
}
