/*
 * Keeps one process-wide instance that pairs the running enabler with its configuration. The field
 * is volatile so other threads see a new or cleared instance at once.
 */
package com.ixmeto.rtd.enabler;

/**
 * The running enabler: set by initialise, cleared by closeEnabler.
 */
public class EnablerState {
    private static volatile EnablerState instance;
    private final ConfigManager configManager;

    EnablerState(ConfigManager configManager) {
        this.configManager = configManager;
    }

    public static EnablerState getInstance() {
        return instance;
    }

    public static void setInstance(EnablerState state) {
        instance = state;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
