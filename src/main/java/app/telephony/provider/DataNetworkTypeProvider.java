/*
 * Reports the device's data network type as an integer result. The query first checks the API
 * level, then requires either the phone-state permission or carrier privileges. A missing
 * TelephonyManager is reported too. Each failure returns a ProviderResult.Error with its own code
 * instead of throwing.
 */
package app.telephony.provider;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.IntResultFactory;
import atd.strings.StringDecoder;

public final class DataNetworkTypeProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        // TAG is computed once, at class load, by StringDecoder.decode from a fixed long argument.
        String decoded = StringDecoder.decode(-929295871511607L);
        TAG = decoded;
    }

    public DataNetworkTypeProvider(Application application) {
        super(application);
    }

    @Override
    @SuppressLint({"MissingPermission"})
    protected ProviderResult queryValue() {
        // TelephonyManager.getDataNetworkType only exists from API 24, so older devices stop here
        // with UNSUPPORTED_OR_DEPRECATED.
        if (Build.VERSION.SDK_INT < 24) {
            return new ProviderResult.Error(ProviderResult.Error.ErrorCode.UNSUPPORTED_OR_DEPRECATED);
        }
        if (hasReadPhoneStatePermission() || hasCarrierPrivileges()) {
            TelephonyManager telephonyManager = getTelephonyManager();
            // A null manager maps to NULL_OR_BLANK. Otherwise the raw int from getDataNetworkType
            // is wrapped unchanged.
            return telephonyManager != null ? IntResultFactory.wrap(IntResultFactory.create(telephonyManager.getDataNetworkType())) : new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK);
        }
        return new ProviderResult.Error(ProviderResult.Error.ErrorCode.MISSING_PERMISSION);
    }
}
