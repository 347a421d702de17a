// Stand-in for the Adyen 3DS2 Android SDK (not served): a transaction.
package com.adyen.threeds2;

import android.app.Activity;
import com.adyen.threeds2.parameters.ChallengeParameters;

public interface Transaction {
    AuthenticationRequestParameters getAuthenticationRequestParameters();

    void doChallenge(Activity activity, ChallengeParameters challengeParameters, ChallengeStatusReceiver receiver, int timeOutMinutes);

    void close();
}
