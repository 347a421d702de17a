/*
 * Returns the SIM's ISO country code from TelephonyManager as a string result. It has no version
 * or permission gate, so NULL_OR_BLANK is the only error.
 */
package app.telephony.provider;

import android.app.Application;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.StringResultFactory;
import atd.strings.StringDecoder;

public final class SimCountryIsoProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        // TAG is computed once, at class load, by StringDecoder.decode.
        String decoded = StringDecoder.decode(-929660943731767L);
        TAG = decoded;
    }

    public SimCountryIsoProvider(Application application) {
        super(application);
    }

    @Override
    protected ProviderResult queryValue() {
        String simCountryIso;
        TelephonyManager telephonyManager = getTelephonyManager();
        // A null manager and a null code both give NULL_OR_BLANK. An empty string is wrapped as a
        // value.
        return (telephonyManager == null || (simCountryIso = telephonyManager.getSimCountryIso()) == null) ? new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK) : StringResultFactory.wrap(StringResultFactory.create(simCountryIso));
    }
}
