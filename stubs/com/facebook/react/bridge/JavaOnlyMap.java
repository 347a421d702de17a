// Stand-in for React Native (react-android, not served): the map that backs both map types.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Only strings go in and out; React Native's JavaOnlyMap also has typed accessors.
 */
public class JavaOnlyMap implements WritableMap {
    private final HashMap<String, Object> values;

    public JavaOnlyMap() {
        this(new HashMap<>());
    }

    public JavaOnlyMap(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    @Override
    public String getString(String name) {
        return (String) values.get(name);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
