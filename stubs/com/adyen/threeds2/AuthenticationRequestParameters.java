// Stand-in for the Adyen 3DS2 Android SDK (not served): a transaction's fingerprint.
package com.adyen.threeds2;

public final class AuthenticationRequestParameters {
    private final String sdkAppID;
    private final String deviceData;
    private final String sdkReferenceNumber;
    private final String sdkTransactionID;
    private final String sdkEphemeralPublicKey;

    AuthenticationRequestParameters(String sdkAppID, String deviceData, String sdkReferenceNumber, String sdkTransactionID,
            String sdkEphemeralPublicKey) {
        this.sdkAppID = sdkAppID;
        this.deviceData = deviceData;
        this.sdkReferenceNumber = sdkReferenceNumber;
        this.sdkTransactionID = sdkTransactionID;
        this.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
    }

    public String getSDKAppID() {
        return sdkAppID;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public String getSDKReferenceNumber() {
        return sdkReferenceNumber;
    }

    public String getSDKTransactionID() {
        return sdkTransactionID;
    }

    /** A JWK JSON object. */
    public String getSDKEphemeralPublicKey() {
        return sdkEphemeralPublicKey;
    }
}
