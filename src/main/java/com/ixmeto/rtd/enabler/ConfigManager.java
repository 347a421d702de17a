package com.ixmeto.rtd.enabler;

import java.io.BufferedReader;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509KeyManager;

/**
 * The enabler's settings and the platform facts it needs. One instance is current once an
 * initialise call has run (see {@link EnablerState}).
 */
public abstract class ConfigManager {
    /** Store key of the client certificate alias. */
    private static final String CERTIFICATE_ALIAS = "certificateAlias";

    /** The setting names; a name with the prefix "TEST_" is used when the plain one is missing. */
    public enum ConfigKey {
        RTD_SERVER_URL, PRODUCT_KEY_GROUP_NUMBER, PASS_PHRASE, DEVICE_ID_PREFIX, DEVICE_ID, RTD_TIMEOUT
    }

    private final Store store;
    private Map<String, String> config = new HashMap<String, String>();
    private volatile SSLContext sslContext;

    /**
     * Makes the framework the current one. Subclass fields are not set yet, so this calls nothing
     * that a subclass overrides.
     */
    protected ConfigManager(Store store, IITSOFramework framework) {
        this.store = store;
        ITSOFramework.setInstance(framework);
    }

    public static ConfigManager getInstance() {
        EnablerState state = EnablerState.getInstance();
        return state == null ? null : state.getConfigManager();
    }

    /**
     * Takes the settings from the map and makes the config manager the current one.
     */
    public static void initialise(ConfigManager configManager, Map<String, String> config) {
        configManager.config = new HashMap<String, String>(config);
        EnablerState.setInstance(new EnablerState(configManager));
    }

    /**
     * Takes the settings from <code>KEY=VALUE</code> lines; blank lines and lines starting with '#'
     * are skipped.
     *
     * @throws IllegalArgumentException for a line without '=' or when the reader fails.
     */
    public static void initialise(ConfigManager configManager, BufferedReader reader) throws IllegalArgumentException {
        Map<String, String> config = new HashMap<String, String>();
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                int split = line.indexOf('=');
                if (split < 1) {
                    throw new IllegalArgumentException("Not a KEY=VALUE line: " + line);
                }
                config.put(line.substring(0, split).trim(), line.substring(split + 1).trim());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to read the config", e);
        }
        initialise(configManager, config);
    }

    private String get(ConfigKey key) {
        String value = config.get(key.toString());
        return value != null ? value : config.get("TEST_" + key);
    }

    public String getRTDServerURL() {
        return get(ConfigKey.RTD_SERVER_URL);
    }

    public int getProductKeyGroupNumber() {
        String value = get(ConfigKey.PRODUCT_KEY_GROUP_NUMBER);
        return value == null ? 0 : Integer.parseInt(value);
    }

    public String getPassPhrase() {
        return get(ConfigKey.PASS_PHRASE);
    }

    /**
     * @return the RTD session timeout in seconds (30 if unset).
     */
    public int getRTDTimeout() {
        String value = get(ConfigKey.RTD_TIMEOUT);
        return value == null ? 30 : Integer.parseInt(value);
    }

    protected String getDeviceIdPrefix() {
        String prefix = get(ConfigKey.DEVICE_ID_PREFIX);
        return prefix == null ? "" : prefix;
    }

    protected String getDeviceIdFromKeyVals() {
        return get(ConfigKey.DEVICE_ID);
    }

    /**
     * Builds the TLS context that presents this client certificate to the server, and keeps the
     * alias for later runs.
     */
    public void setCertificateAlias(String alias) throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(new KeyManager[] {getKeyManager(alias)}, null, null);
        sslContext = context;
        store.put(CERTIFICATE_ALIAS, alias);
    }

    /**
     * @return the TLS context of the chosen client certificate (rebuilt from the kept alias after a
     * restart), or null if none was chosen. Not for the main thread.
     */
    public SSLContext getSSLContext() throws GeneralSecurityException {
        String alias = store.get(CERTIFICATE_ALIAS);
        if (sslContext == null && alias != null) {
            setCertificateAlias(alias);
        }
        return sslContext;
    }

    protected abstract X509KeyManager getKeyManager(String alias) throws CertificateException;

    public abstract String getDeviceId();

    public abstract String getPlatform();

    public abstract String getSoftwareBuildVersion();

    public abstract boolean hasConnection();
}
