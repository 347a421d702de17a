// Stand-in for Firebase Remote Config (a Google service), under the obfuscated names the app calls.
// The server's values are read from the system properties "firebase.remoteconfig.<key>"
// (e.g. -Dfirebase.remoteconfig.android_configurations=...): fetch takes them, activate makes them
// the values the app reads.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    private static final String PREFIX = "firebase.remoteconfig.";
    private static final a_2 INSTANCE = new a_2();
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

    private a_2() {
    }

    /** The instance. */
    public static a_2 f() {
        return INSTANCE;
    }

    /** Fetches the values; the minimum interval (seconds) between fetches is not needed here. */
    public synchronized Task<Void> e(long minimumFetchIntervalInSeconds) {
        fetched = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PREFIX)) {
                fetched.put(name.substring(PREFIX.length()), System.getProperty(name));
            }
        }
        return new Task<>(true);
    }

    /** Activates the last fetched values. */
    public synchronized Task<Boolean> d() {
        if (fetched != null) {
            active = fetched;
            fetched = null;
        }
        return new Task<>(true);
    }

    /** An active value as a string, "" when unset. */
    public synchronized String i(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
