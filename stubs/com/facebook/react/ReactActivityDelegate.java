// Stand-in for React Native (react-android, not served): the activity's link to the React host.
package com.facebook.react;

import android.widget.FrameLayout;

public class ReactActivityDelegate {
    private final ReactActivity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(ReactActivity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    /** Builds the React context; with no JavaScript bundle the root view stays empty. */
    void onCreate() {
        getReactInstanceManager().createReactContext();
        activity.setContentView(new FrameLayout(activity));
    }
}
