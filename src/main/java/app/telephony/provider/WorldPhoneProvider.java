/*
 * Reports TelephonyManager.isWorldPhone as a boolean result. The query is gated on API 23 and then
 * on the phone-state permission. Unlike several sibling providers, carrier privileges alone do not
 * pass the gate. Each failing gate returns its own error code.
 */
package app.telephony.provider;

import android.app.Application;
import android.os.Build;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.BooleanResultFactory;
import atd.strings.StringDecoder;

public final class WorldPhoneProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        // TAG is computed once, at class load, by StringDecoder.decode.
        String decoded = StringDecoder.decode(-928565727071287L);
        TAG = decoded;
    }

    public WorldPhoneProvider(Application application) {
        super(application);
    }

    @Override
    protected ProviderResult queryValue() {
        Boolean isWorldPhone;
        // Devices below API 23 get UNSUPPORTED_OR_DEPRECATED before any permission check runs.
        if (Build.VERSION.SDK_INT < 23) {
            return new ProviderResult.Error(ProviderResult.Error.ErrorCode.UNSUPPORTED_OR_DEPRECATED);
        }
        // Only the phone-state permission is accepted here, so a caller holding only carrier
        // privileges gets MISSING_PERMISSION.
        if (!hasReadPhoneStatePermission()) {
            return new ProviderResult.Error(ProviderResult.Error.ErrorCode.MISSING_PERMISSION);
        }
        TelephonyManager telephonyManager = getTelephonyManager();
        if (telephonyManager != null) {
            // The primitive result is boxed so that a null manager can be told apart from a false
            // answer.
            isWorldPhone = telephonyManager.isWorldPhone();
        } else {
            isWorldPhone = null;
        }
        // A null Boolean means there was no manager and gives NULL_OR_BLANK. Otherwise the unboxed
        // value is wrapped.
        return isWorldPhone != null ? BooleanResultFactory.wrap(BooleanResultFactory.create(isWorldPhone.booleanValue())) : new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK);
    }
}
