/*
 * Renders a throwable's stack trace as text, for example for logging at fine level.
 */
package com.ixmeto.rtd.enabler.common;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class OtherUtils {
    private OtherUtils() {}

    public static String getStackTrace(Throwable throwable) {
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
