// Stand-in for Firebase Crashlytics (a Google service): breadcrumbs are recorded here instead of being uploaded.
package com.google.firebase.crashlytics;

import android.util.Log;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final List<String> logs = new CopyOnWriteArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        logs.add(message);
        Log.d("FirebaseCrashlytics", message);
    }

    /** Breadcrumbs logged so far. */
    public List<String> getLogs() {
        return logs;
    }
}
