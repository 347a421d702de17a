/*
 * Returns the network country ISO code as a string result. It reads the same getNetworkCountryIso
 * value as NetworkCountryIsoProvider, with no version or permission gate.
 */
package app.telephony.provider;

import android.app.Application;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.StringResultFactory;
import atd.strings.StringDecoder;

public final class NetworkCountryIsoAltProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        // TAG is computed once, at class load, by StringDecoder.decode.
        String decoded = StringDecoder.decode(-929076828179511L);
        TAG = decoded;
    }

    public NetworkCountryIsoAltProvider(Application application) {
        super(application);
    }

    @Override
    protected ProviderResult queryValue() {
        String networkCountryIso;
        TelephonyManager telephonyManager = getTelephonyManager();
        // A null manager and a null ISO code both give NULL_OR_BLANK. An empty string still passes
        // through as a value.
        return (telephonyManager == null || (networkCountryIso = telephonyManager.getNetworkCountryIso()) == null) ? new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK) : StringResultFactory.wrap(StringResultFactory.create(networkCountryIso));
    }
}
