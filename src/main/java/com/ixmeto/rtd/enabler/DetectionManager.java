/*
 * Holds one process-wide detection strategy in a volatile static. Whichever instance was set last
 * decides how detection is switched on and off for each activity.
 */
package com.ixmeto.rtd.enabler;

import android.app.Activity;

/**
 * Switches card detection on and off for an activity.
 */
public abstract class DetectionManager {
    private static volatile DetectionManager instance;

    public static DetectionManager getInstance() {
        return instance;
    }

    static void setInstance(DetectionManager manager) {
        instance = manager;
    }

    public abstract void enableDetection(Activity activity);

    public abstract void disableDetection(Activity activity);
}
