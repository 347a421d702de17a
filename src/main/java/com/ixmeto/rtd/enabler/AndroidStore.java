package com.ixmeto.rtd.enabler;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Store on the enabler's shared preferences. It is built before the application context is
 * known, so it looks the context up on each use.
 */
public class AndroidStore implements Store {
    private static final String NAME = "com.ixmeto.rtd.enabler";

    private SharedPreferences preferences() {
        return AndroidConfigManager.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String get(String key) {
        return preferences().getString(key, null);
    }

    @Override
    public void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
