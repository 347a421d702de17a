/*
 * Returns the MMS user agent string from TelephonyManager as a string result. It has no API level
 * or permission gate, so NULL_OR_BLANK is the only error it produces.
 */
package app.telephony.provider;

import android.app.Application;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;
import atd.result.ProviderResult.Value.StringResultFactory;
import atd.strings.StringDecoder;

public final class MmsUserAgentProvider extends BaseTelephonyProvider {
    public static final String TAG;

    static {
        String decoded = StringDecoder.decode(-928857784847415L);
        TAG = decoded;
    }

    public MmsUserAgentProvider(Application application) {
        super(application);
    }

    @Override
    protected ProviderResult queryValue() {
        String mmsUserAgent;
        TelephonyManager telephonyManager = getTelephonyManager();
        // A null manager and a null user agent both map to NULL_OR_BLANK. Otherwise the value is
        // wrapped unchanged.
        return (telephonyManager == null || (mmsUserAgent = telephonyManager.getMmsUserAgent()) == null) ? new ProviderResult.Error(ProviderResult.Error.ErrorCode.NULL_OR_BLANK) : StringResultFactory.wrap(StringResultFactory.create(mmsUserAgent));
    }
}
