/*
 * Returns the carrier id of the current SIM as an integer result on API 28 and later. It has no
 * permission check; a null manager yields NULL_OR_BLANK, and earlier API levels yield
 * UNSUPPORTED_OR_DEPRECATED.
 */
package app.telephony.provider;

import android.app.Application;
import android.os.Build;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.IntResultFactory;
import atd.strings.StringDecoder;

public final class SimCarrierIdProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        // TAG is set once, at class load, from StringDecoder.decode.
        String decoded = StringDecoder.decode(-929514914843703L);
        TAG = decoded;
    }

    public SimCarrierIdProvider(Application application) {
        super(application);
    }

    @Override
    protected ProviderResult queryValue() {
        // getSimCarrierId is only available from API 28, so earlier devices get
        // UNSUPPORTED_OR_DEPRECATED.
        if (Build.VERSION.SDK_INT < 28) {
            return new ProviderResult.Error(ProviderResult.Error.ErrorCode.UNSUPPORTED_OR_DEPRECATED);
        }
        TelephonyManager telephonyManager = getTelephonyManager();
        // The int id is wrapped as returned, so the platform's own unknown-id value is passed
        // through rather than turned into an error.
        return telephonyManager != null ? IntResultFactory.wrap(IntResultFactory.create(telephonyManager.getSimCarrierId())) : new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK);
    }
}
