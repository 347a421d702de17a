// Stand-in for React Native (react-android, not served): a JavaScript promise passed to native code.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
