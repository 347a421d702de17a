package com.ixmeto.rtd.enabler;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import android.security.KeyChainException;

import com.ixmeto.rtd.enabler.common.OtherUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Logger;

import javax.net.ssl.X509KeyManager;

/**
 * Android specific extension of the config manager.
 */
public class AndroidConfigManager extends ConfigManager implements KeyChainAliasCallback {
	private static final Logger logger = Logger.getLogger(AndroidConfigManager.class.getName());
	protected static Context appContext = null;
	private final ConnectivityManager connectivityManager;

	protected AndroidConfigManager(Application application, IITSOFramework iitsoFramework, boolean darkDetectionEnabled) {
		super(new AndroidStore(), iitsoFramework);
		appContext = application.getApplicationContext();
		connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Core setup runs on every construction, so each initialise call repeats it and replaces
		// the static appContext.
		EnablerCore.initialise(application, darkDetectionEnabled);
		new DetectionInit().init(0);
	}

	/**
	 * Sets the source of the config values to be the application's meta-data.<br>
	 * I.e. the keys and values for use with the enabler are specified in the AndroidManifest.xml file.
	 * The keys are got from ConfigManager.ConfigKey; each key may also be given with a "TEST_" prefix.
	 * The values are string resource ids.
	 * 
	 * @param application the application app key settings will be sourced from.
	 */
    private static synchronized void loadConfig(Application application) {
        Map<String, String> config = new Hashtable<>();
        try {
            PackageItemInfo applicationInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData == null) {
                logger.warning("Application info had no meta-data");
            } else {
                ConfigKey[] keys = ConfigKey.values();
                for (int index = 0; index < keys.length; ++index) {
                    ConfigKey key = keys[index];
                    // getInt returns 0 for a missing key, and a non-positive value is treated as
                    // unset; entries must be integer resource ids, not inline strings.
                    int seen = applicationInfo.metaData.getInt(key.toString());
                    if (seen > 0)
                        config.put(key.toString(), application.getString(seen));
                    // The "TEST_" variant is looked up independently, so both forms can be present
                    // in the resulting map.
                    int testSeen = applicationInfo.metaData.getInt("TEST_" + key.toString());
                    if (testSeen > 0)
                        config.put("TEST_" + key.toString(), application.getString(testSeen));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package still falls through to initialise with whatever was collected,
            // which may be an empty map.
            logger.warning("Failed to initialise config values");
            logger.warning(OtherUtils.getStackTrace(e));
        }
        // Meta-data configuration always enables dark detection.
        initialise(application, config, true);
    }

	/**
	 * Loads the config from the application's meta-data, see {@link #loadConfig(android.app.Application)}.
     */
    @Deprecated
	public static synchronized void initialise(Application application) {
		loadConfig(application);
	}

	/**
	 * Configures a custom detection hook to detect devices implementing the IsoDep
	 * standard.
	 *
	 * @param hook the hook to use to handle & send APDUs to a detected device.
	 */ 
	public static void setIsoDepDetectionHook(IsoDepDetectionHook hook) {
		EnablerCore.setIsoDepDetectionHook(hook);
	}

	/**
	 * Activate detection for the given Activity.
	 * 
	 * @see #stopDetection(Activity)
	 */
	public static void startDetection(Activity activity) {
		DetectionManager.getInstance().enableDetection(activity);
	}
	
	/**
	 * Deactivate detection for the given Activity.
	 * 
	 * @see #startDetection(Activity)
	 * @param activity the Activity to stop detection for.
	 */
	public static void stopDetection(Activity activity) {
		DetectionManager.getInstance().disableDetection(activity);
	}

	@Override
	public void alias(String alias) {
		try {
			super.setCertificateAlias(alias);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected X509KeyManager getKeyManager(String alias) throws CertificateException {
		try {
			X509Certificate[] certificateChain = KeyChain.getCertificateChain(appContext, alias);
			PrivateKey privateKey = KeyChain.getPrivateKey(appContext, alias);
			// Either part may be null when the alias is unknown or access was not granted, so both
			// are required before building the key manager.
			if(null == certificateChain || null == privateKey){
				throw new CertificateException("Can't access certificate from keystore"); 
			}
			return new AliasKeyManager(alias, certificateChain, privateKey);
		} catch (KeyChainException e) {
			throw new CertificateException(e);
		} catch (InterruptedException e) {
			throw new CertificateException(e);
		}
	}

	@Override
	public String getDeviceId() {
        // A device id from the key values takes priority over ANDROID_ID; the prefix is applied in
        // both cases.
        String prefix = getDeviceIdPrefix();
        String deviceIdFromKeyVals = getDeviceIdFromKeyVals();
		if (deviceIdFromKeyVals != null) {
			return prefix + deviceIdFromKeyVals;
		}
		return prefix + Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@Override
	public String getPlatform() {
		return "Android";
	}

	@Override
	public String getSoftwareBuildVersion() {
        return "1.9.3.199";
	}

	@Override
	public boolean hasConnection() {
		// No active network counts as offline; otherwise the result is whether that network is
		// connected.
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo == null) {
			return false;
		} else {
			return activeNetworkInfo.isConnected();
		}
	}
	
	/**
	 * {@link #initialise(android.app.Application, java.util.Map, boolean)}
     * @see ConfigKey
     * @deprecated use {@link #initialise(android.app.Application, java.util.Map, boolean)} instead
     */
    @Deprecated
	public static synchronized void initialise(Application application, Map<String,String> config) {
		initialise(application, config, true);
	}
	
	public static synchronized void initialise(Application application, Map<String,String> config, boolean darkDetectionEnabled) {
		ConfigManager.initialise(new AndroidConfigManager(application, new AndroidFramework(), darkDetectionEnabled), config);
	}

	/**
	 * see {@link #initialise(android.app.Application, BufferedReader)}
     */
    @Deprecated
	public static synchronized void initialise(Application application, String str) throws IllegalArgumentException {
		initialise(application, new StringReader(str));
	}

	/**
	 * see {@link #initialise(android.app.Application, BufferedReader)}
     */
    @Deprecated
	public static synchronized void initialise(Application application, InputStream inputStream) throws IllegalArgumentException {
		initialise(application, new InputStreamReader(inputStream));
	}

	/**
	 * Initialise the enabler with the given application and file contents.<br>
	 * see {@link #initialise(android.app.Application, BufferedReader)}
	 *
	 * @param application the SDK context to use for obtaining contextual data.
	 * @param reader the source of the config content
     */
    @Deprecated
	public static synchronized void initialise(Application application, Reader reader) throws IllegalArgumentException {
		initialise(application, new BufferedReader(reader));
	}
	
	/**
	 * Initialise the enabler using the config content read from the given reader.
	 *
	 * @param application the application context to use to access context data.
	 * @param reader the source of the config content.
     */
    @Deprecated
	public static synchronized void initialise(Application application, BufferedReader reader) throws IllegalArgumentException {
		// Reader-based setup always passes true for that same flag.
		ConfigManager.initialise(new AndroidConfigManager(application, new AndroidFramework(), true), reader);
	}

	public void closeEnabler() {
		// Only the shared enabler state is cleared; detection and a running suppression thread are
		// not stopped here.
		if (EnablerState.getInstance() != null) {
			EnablerState.setInstance((EnablerState) null);
		}
	}
}
