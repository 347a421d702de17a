// Stand-in for Firebase Remote Config (a Google service).
// The server's values are read from the system properties "firebase.remoteconfig.<key>"
// (e.g. -Dfirebase.remoteconfig.android_configurations=...): fetch takes them, activate makes them
// the values the app reads.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final String PREFIX = "firebase.remoteconfig.";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    /** The instance. */
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Fetches the values; the minimum interval (seconds) between fetches is not needed here. */
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        fetched = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PREFIX)) {
                fetched.put(name.substring(PREFIX.length()), System.getProperty(name));
            }
        }
        return new Task<>(true);
    }

    /** Activates the last fetched values. */
    public synchronized Task<Boolean> activate() {
        if (fetched != null) {
            active = fetched;
            fetched = null;
        }
        return new Task<>(true);
    }

    /** An active value as a string, "" when unset. */
    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
