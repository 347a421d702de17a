/*
 * Returns the SIM operator string from TelephonyManager as a string result. It has no version or
 * permission gate, so it fails only with NULL_OR_BLANK.
 */
package app.telephony.provider;

import android.app.Application;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.StringResultFactory;
import atd.strings.StringDecoder;

public final class SimOperatorProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        // TAG is set once, at class load, from StringDecoder.decode.
        String decoded = StringDecoder.decode(-929733958175799L);
        TAG = decoded;
    }

    public SimOperatorProvider(Application application) {
        super(application);
    }

    @Override
    protected ProviderResult queryValue() {
        String simOperator;
        TelephonyManager telephonyManager = getTelephonyManager();
        // A null manager and a null operator string both map to NULL_OR_BLANK. Otherwise the value
        // is wrapped unchanged.
        return (telephonyManager == null || (simOperator = telephonyManager.getSimOperator()) == null) ? new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK) : StringResultFactory.wrap(StringResultFactory.create(simOperator));
    }
}
