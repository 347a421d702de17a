/*
 * Returns the TelephonyManager manufacturer code as a string result on API 29 and later. Unlike
 * the permission-gated providers, it makes no permission or carrier-privilege check before the
 * query.
 */
package app.telephony.provider;

import android.app.Application;
import android.os.Build;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.StringResultFactory;
import atd.strings.StringDecoder;

public final class ManufacturerCodeProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        // TAG is computed once, at class load, by StringDecoder.decode.
        String decoded = StringDecoder.decode(-928711755959351L);
        TAG = decoded;
    }

    public ManufacturerCodeProvider(Application application) {
        super(application);
    }

    @Override
    protected ProviderResult queryValue() {
        String manufacturerCode;
        // getManufacturerCode is only available from API 29, so earlier devices get
        // UNSUPPORTED_OR_DEPRECATED.
        if (Build.VERSION.SDK_INT < 29) {
            return new ProviderResult.Error(ProviderResult.Error.ErrorCode.UNSUPPORTED_OR_DEPRECATED);
        }
        TelephonyManager telephonyManager = getTelephonyManager();
        // A null manager and a null code both collapse to NULL_OR_BLANK, so callers cannot tell
        // the two apart.
        return (telephonyManager == null || (manufacturerCode = telephonyManager.getManufacturerCode()) == null) ? new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK) : StringResultFactory.wrap(StringResultFactory.create(manufacturerCode));
    }
}
