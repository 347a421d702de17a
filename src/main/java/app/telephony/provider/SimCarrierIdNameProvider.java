/*
 * Returns the carrier name of the current SIM, from TelephonyManager, as a string result on API 28
 * and later. Earlier devices get UNSUPPORTED_OR_DEPRECATED, and a missing manager or name gives
 * NULL_OR_BLANK.
 */
package app.telephony.provider;

import android.app.Application;
import android.os.Build;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.StringResultFactory;
import atd.strings.StringDecoder;

public final class SimCarrierIdNameProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        // TAG is computed once, at class load, by StringDecoder.decode.
        String decoded = StringDecoder.decode(-929587929287735L);
        TAG = decoded;
    }

    public SimCarrierIdNameProvider(Application application) {
        super(application);
    }

    @Override
    protected ProviderResult queryValue() {
        // getSimCarrierIdName only exists from API 28, so earlier devices stop here.
        if (Build.VERSION.SDK_INT < 28) {
            return new ProviderResult.Error(ProviderResult.Error.ErrorCode.UNSUPPORTED_OR_DEPRECATED);
        }
        TelephonyManager telephonyManager = getTelephonyManager();
        // getSimCarrierIdName returns a CharSequence. A null manager folds into the same null
        // check as a null name.
        CharSequence simCarrierIdName = telephonyManager != null ? telephonyManager.getSimCarrierIdName() : null;
        // The CharSequence is turned into a String with toString before wrapping, because the
        // factory takes a String.
        return simCarrierIdName != null ? StringResultFactory.wrap(StringResultFactory.create(simCarrierIdName.toString())) : new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK);
    }
}
