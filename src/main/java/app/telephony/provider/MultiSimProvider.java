/*
 * Reports whether the device supports multiple SIMs, as the integer status code from
 * TelephonyManager.isMultiSimSupported. The query is gated on API 29 and then on the phone-state
 * permission or carrier privileges. Each gate that fails returns its own error code.
 */
package app.telephony.provider;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.IntResultFactory;
import atd.strings.StringDecoder;

public final class MultiSimProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        // TAG is set once, at class load, from StringDecoder.decode.
        String decoded = StringDecoder.decode(-928930799291447L);
        TAG = decoded;
    }

    public MultiSimProvider(Application application) {
        super(application);
    }

    @Override
    @SuppressLint({"MissingPermission"})
    protected ProviderResult queryValue() {
        // isMultiSimSupported only exists from API 29, so earlier devices get
        // UNSUPPORTED_OR_DEPRECATED.
        if (Build.VERSION.SDK_INT < 29) {
            return new ProviderResult.Error(ProviderResult.Error.ErrorCode.UNSUPPORTED_OR_DEPRECATED);
        }
        if (hasReadPhoneStatePermission() || hasCarrierPrivileges()) {
            TelephonyManager telephonyManager = getTelephonyManager();
            // The int status is wrapped as returned, without being mapped to a boolean. A null
            // manager gives NULL_OR_BLANK.
            return telephonyManager != null ? IntResultFactory.wrap(IntResultFactory.create(telephonyManager.isMultiSimSupported())) : new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK);
        }
        return new ProviderResult.Error(ProviderResult.Error.ErrorCode.MISSING_PERMISSION);
    }
}
