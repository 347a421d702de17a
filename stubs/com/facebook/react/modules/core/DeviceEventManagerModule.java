// Stand-in for React Native (react-android, not served): the holder of the device event emitter.
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
