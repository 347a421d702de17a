/*
 * Returns the TelephonyManager phone type as an integer result. There is no version or permission
 * gate, so the only error it produces is NULL_OR_BLANK, for a null manager.
 */
package app.telephony.provider;

import android.app.Application;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.IntResultFactory;
import atd.strings.StringDecoder;

public final class PhoneTypeProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        // TAG is set once, at class load, from StringDecoder.decode.
        String decoded = StringDecoder.decode(-929441900399671L);
        TAG = decoded;
    }

    public PhoneTypeProvider(Application application) {
        super(application);
    }

    @Override
    protected ProviderResult queryValue() {
        TelephonyManager telephonyManager = getTelephonyManager();
        // The raw int from getPhoneType is wrapped without being mapped to a name.
        return telephonyManager != null ? IntResultFactory.wrap(IntResultFactory.create(telephonyManager.getPhoneType())) : new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK);
    }
}
