/*
 * Reports how many phones or modems the device has, as an integer result. It picks the
 * TelephonyManager method that fits the running API level, refusing devices below 23. A null
 * count, whichever branch produced it, ends as NULL_OR_BLANK.
 */
package app.telephony.provider;

import android.app.Application;
import android.os.Build;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.IntResultFactory;
import atd.strings.StringDecoder;

public final class PhoneCountProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        // TAG is computed once, at class load, by StringDecoder.decode.
        String decoded = StringDecoder.decode(-929368885955639L);
        TAG = decoded;
    }

    public PhoneCountProvider(Application application) {
        super(application);
    }

    @Override
    protected ProviderResult queryValue() {
        Integer count;
        // Neither count method is available below API 23, so those devices get
        // UNSUPPORTED_OR_DEPRECATED.
        if (Build.VERSION.SDK_INT < 23) {
            return new ProviderResult.Error(ProviderResult.Error.ErrorCode.UNSUPPORTED_OR_DEPRECATED);
        }
        // From API 30 getActiveModemCount is used, while API 23 to 29 use getPhoneCount. For
        // example, an API 28 device with a manager reports getPhoneCount.
        if (Build.VERSION.SDK_INT >= 30) {
            TelephonyManager telephonyManager = getTelephonyManager();
            if (telephonyManager != null) {
                count = Integer.valueOf(telephonyManager.getActiveModemCount());
            } else {
                count = null;
            }
        } else {
            TelephonyManager telephonyManager = getTelephonyManager();
            if (telephonyManager != null) {
                count = Integer.valueOf(telephonyManager.getPhoneCount());
            } else {
                count = null;
            }
        }
        // count is null only when the manager was null. In that case the result is NULL_OR_BLANK;
        // otherwise the int is wrapped unchanged.
        return count != null ? IntResultFactory.wrap(IntResultFactory.create(count.intValue())) : new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK);
    }
}
