// Stand-in for React Native (react-android, not served): the native library loader (nothing native to load).
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
