// Stand-in for React Native (react-android, not served): a JavaScript function passed to native code.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
