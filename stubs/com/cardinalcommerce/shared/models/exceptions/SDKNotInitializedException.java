// Stand-in for the Cardinal Mobile SDK (not served): thrown by cleanup before configuration.
package com.cardinalcommerce.shared.models.exceptions;

public class SDKNotInitializedException extends RuntimeException {
    public SDKNotInitializedException() {
        super("Cardinal SDK is not initialised");
    }
}
