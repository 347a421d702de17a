// Stand-in for the Adyen 3DS2 Android SDK (not served): the look of the challenge screens; the
// stand-in shows none, so it holds nothing.
package com.adyen.threeds2.customization;

public class UiCustomization {
}
