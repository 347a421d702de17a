// Stand-in for the Adyen 3DS2 Android SDK (not served): the SDK service, a process singleton.
package com.adyen.threeds2;

import android.content.Context;
import com.adyen.threeds2.customization.UiCustomization;
import com.adyen.threeds2.parameters.ConfigParameters;

public interface ThreeDS2Service {
    ThreeDS2Service INSTANCE = new StandInThreeDS2Service();

    void initialize(Context context, ConfigParameters configParameters, String locale, UiCustomization uiCustomization);

    Transaction createTransaction(String directoryServerID, String messageVersion);

    void cleanup(Context context);
}
