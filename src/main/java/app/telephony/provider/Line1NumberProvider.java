package app.telephony.provider;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.StringResultFactory;
import atd.strings.StringDecoder;

public final class Line1NumberProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        // TAG is set once, at class load, from StringDecoder.decode.
        String decoded = StringDecoder.decode(-928638741515319L);
        TAG = decoded;
    }

    public Line1NumberProvider(Application application) {
        super(application);
    }

    /**
     * On API levels below 29 the phone-state permission alone is enough. From 29 on, only the
     * phone-numbers or SMS checks pass. For example, on API 30 with only phone-state access this
     * returns false.
     */
    private final boolean hasLine1Permission() {
        return (Build.VERSION.SDK_INT < 29 && hasReadPhoneStatePermission()) || hasPhoneNumbersPermission() || hasSmsPermission();
    }

    @Override
    @SuppressLint({"MissingPermission", "HardwareIds"})
    protected ProviderResult queryValue() {
        String line1;
        if (hasLine1Permission() || hasCarrierPrivileges()) {
            TelephonyManager telephonyManager = getTelephonyManager();
            // A null manager and a null number both give NULL_OR_BLANK. An empty string is not
            // null, so it is wrapped as is.
            return (telephonyManager == null || (line1 = telephonyManager.getLine1Number()) == null) ? new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK) : StringResultFactory.wrap(StringResultFactory.create(line1));
        }
        return new ProviderResult.Error(ProviderResult.Error.ErrorCode.MISSING_PERMISSION);
    }
}
