package com.ixmeto.rtd.enabler;

/**
 * Holds the framework of the running enabler; set when the enabler is initialised.
 */
public final class ITSOFramework {
    private static volatile IITSOFramework instance;

    private ITSOFramework() {}

    public static IITSOFramework getInstance() {
        return instance;
    }

    static void setInstance(IITSOFramework framework) {
        instance = framework;
    }
}
