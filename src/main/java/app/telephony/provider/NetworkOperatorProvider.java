/*
 * Returns the network operator string from TelephonyManager as a string result. It first passes
 * the inherited isNetworkOperatorUnavailable gate, and all of its failures are reported as
 * NULL_OR_BLANK.
 */
package app.telephony.provider;

import android.app.Application;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.StringResultFactory;
import atd.strings.StringDecoder;

public final class NetworkOperatorProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        // TAG is set once, at class load, from StringDecoder.decode.
        String decoded = StringDecoder.decode(-929149842623543L);
        TAG = decoded;
    }

    public NetworkOperatorProvider(Application application) {
        super(application);
    }

    @Override
    protected ProviderResult queryValue() {
        String networkOperator;
        // When the operator is reported unavailable, the lookup is skipped and NULL_OR_BLANK is
        // returned without touching TelephonyManager.
        if (isNetworkOperatorUnavailable()) {
            return new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK);
        }
        TelephonyManager telephonyManager = getTelephonyManager();
        // A null manager and a null operator string both map to NULL_OR_BLANK. Any other string is
        // wrapped as is.
        return (telephonyManager == null || (networkOperator = telephonyManager.getNetworkOperator()) == null) ? new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK) : StringResultFactory.wrap(StringResultFactory.create(networkOperator));
    }
}
