// Stand-in for the Adyen 3DS2 Android SDK (not served): a challenge's protocol error.
package com.adyen.threeds2;

public final class ProtocolErrorEvent {
}
