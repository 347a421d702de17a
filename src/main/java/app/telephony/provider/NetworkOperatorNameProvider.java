/*
 * Returns the network operator name as a string result. The query runs only if the inherited
 * isNetworkOperatorUnavailable check lets it through, and every failure path reports
 * NULL_OR_BLANK.
 */
package app.telephony.provider;

import android.app.Application;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.StringResultFactory;
import atd.strings.StringDecoder;

public final class NetworkOperatorNameProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        // TAG is computed once, at class load, by StringDecoder.decode.
        String decoded = StringDecoder.decode(-929222857067575L);
        TAG = decoded;
    }

    public NetworkOperatorNameProvider(Application application) {
        super(application);
    }

    @Override
    protected ProviderResult queryValue() {
        String networkOperatorName;
        // The inherited availability check comes first. When it reports the operator unavailable,
        // TelephonyManager is never queried, and the result is the same NULL_OR_BLANK as an empty
        // lookup.
        if (isNetworkOperatorUnavailable()) {
            return new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK);
        }
        TelephonyManager telephonyManager = getTelephonyManager();
        // A null manager and a null name both give NULL_OR_BLANK.
        return (telephonyManager == null || (networkOperatorName = telephonyManager.getNetworkOperatorName()) == null) ? new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK) : StringResultFactory.wrap(StringResultFactory.create(networkOperatorName));
    }
}
