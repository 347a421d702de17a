/*
 * Returns the ISO country code of the current network, from TelephonyManager, as a string result.
 * It has no version or permission check, so NULL_OR_BLANK is the only error path.
 */
package app.telephony.provider;

import android.app.Application;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.StringResultFactory;
import atd.strings.StringDecoder;

public final class NetworkCountryIsoProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        // TAG is set once, at class load, from StringDecoder.decode.
        String decoded = StringDecoder.decode(-929003813735479L);
        TAG = decoded;
    }

    public NetworkCountryIsoProvider(Application application) {
        super(application);
    }

    @Override
    protected ProviderResult queryValue() {
        String networkCountryIso;
        TelephonyManager telephonyManager = getTelephonyManager();
        // A null manager and a null code both collapse to NULL_OR_BLANK. Otherwise the string is
        // wrapped unchanged.
        return (telephonyManager == null || (networkCountryIso = telephonyManager.getNetworkCountryIso()) == null) ? new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK) : StringResultFactory.wrap(StringResultFactory.create(networkCountryIso));
    }
}
