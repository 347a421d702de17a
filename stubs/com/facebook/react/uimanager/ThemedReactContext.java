// Stand-in for React Native (react-android, not served): the context views are created with (the current activity).
package com.facebook.react.uimanager;

import android.content.Context;
import com.facebook.react.bridge.ReactApplicationContext;

public class ThemedReactContext extends com.facebook.react.bridge.ReactContext {
    public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base) {
        super(reactApplicationContext, base);
    }
}
