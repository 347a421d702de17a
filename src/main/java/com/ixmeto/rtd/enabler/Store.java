package com.ixmeto.rtd.enabler;

/**
 * Key/value storage that outlives the process.
 */
public interface Store {
    String get(String key);

    void put(String key, String value);
}
