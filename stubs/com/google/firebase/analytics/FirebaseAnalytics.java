// Stand-in for Firebase Analytics (a Google service): events are recorded here instead of being uploaded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final List<Event> events = new CopyOnWriteArrayList<>();

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored here.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Logs an event. */
    public void logEvent(String name, Bundle params) {
        // Any name is kept, while Firebase Analytics drops events with invalid names.
        Event event = new Event(name, params);
        events.add(event);
        Log.i("FirebaseAnalytics", event.toString());
    }

    /** Events logged so far. */
    public List<Event> getEvents() {
        return events;
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return "event " + name + " " + params;
        }
    }
}
