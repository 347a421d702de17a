/*
 * Base for providers that each read one value through the TelephonyManager. A subclass implements
 * queryValue, callers go through getValue, and the protected helpers let queryValue check
 * permissions, carrier privileges and phone type before it uses the manager.
 */
package app.telephony.provider;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import atd.result.ProviderResult;

/**
 * Reads one telephony value; a SecurityException from the platform counts as a missing permission.
 */
public abstract class BaseTelephonyProvider {
    private final Application application;

    public BaseTelephonyProvider(Application application) {
        this.application = application;
    }

    protected abstract ProviderResult queryValue();

    public ProviderResult getValue() {
        try {
            // Only SecurityException is caught; any other exception from queryValue reaches the
            // caller.
            return queryValue();
        } catch (SecurityException e) {
            return new ProviderResult.Error(ProviderResult.Error.ErrorCode.MISSING_PERMISSION);
        }
    }

    protected TelephonyManager getTelephonyManager() {
        // This may be null, so hasCarrierPrivileges and isNetworkOperatorUnavailable test for null
        // before they use it.
        return (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private boolean hasPermission(String permission) {
        // Checks against this process's own pid and uid, so the result reflects what the running
        // app holds.
        return application.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    protected boolean hasReadPhoneStatePermission() {
        return hasPermission(Manifest.permission.READ_PHONE_STATE);
    }

    protected boolean hasPhoneNumbersPermission() {
        // READ_PHONE_NUMBERS exists only from API 26, so older devices get false without a check.
        return Build.VERSION.SDK_INT >= 26 && hasPermission(Manifest.permission.READ_PHONE_NUMBERS);
    }

    protected boolean hasSmsPermission() {
        return hasPermission(Manifest.permission.READ_SMS);
    }

    protected boolean hasCarrierPrivileges() {
        TelephonyManager manager = getTelephonyManager();
        // The version test comes first, so hasCarrierPrivileges is never called below API 22, and
        // a null manager also gives false.
        return Build.VERSION.SDK_INT >= 22 && manager != null && manager.hasCarrierPrivileges();
    }

    /**
     * Android calls the operator value unreliable on CDMA networks.
     */
    protected boolean isNetworkOperatorUnavailable() {
        TelephonyManager manager = getTelephonyManager();
        // A null manager also counts as unavailable.
        return manager == null || manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;
    }
}
