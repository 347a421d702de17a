/*
 * Holds start-up state shared across the enabler. When dark detection is on, it ties card
 * detection to activity resume and pause through the current DetectionManager. It also stores the
 * app's IsoDep hook for tag handling to read.
 */
package com.ixmeto.rtd.enabler;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Core start-up. With dark detection, card detection follows the foreground activity: it is
 * enabled when an activity resumes and disabled when it pauses.
 */
public final class EnablerCore {
    private static Application registeredOn;
    private static volatile IsoDepDetectionHook isoDepDetectionHook;

    private EnablerCore() {}

    /**
     * Registers the dark detection callbacks once per application.
     */
    static synchronized void initialise(Application application, boolean darkDetection) {
        // Skips registration when dark detection is off or this same application already has the
        // callbacks, so repeat calls add no second listener. A different application object does
        // get registered.
        if (!darkDetection || registeredOn == application) {
            return;
        }
        registeredOn = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Looks the manager up at each event rather than once, so whichever instance is
                // set at that moment is used.
                DetectionManager.getInstance().enableDetection(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                DetectionManager.getInstance().disableDetection(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    static void setIsoDepDetectionHook(IsoDepDetectionHook hook) {
        isoDepDetectionHook = hook;
    }

    static IsoDepDetectionHook getIsoDepDetectionHook() {
        return isoDepDetectionHook;
    }
}
