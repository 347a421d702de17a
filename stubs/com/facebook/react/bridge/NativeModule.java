// Stand-in for React Native (react-android, not served): a native module.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    boolean canOverrideExistingModule();
}
