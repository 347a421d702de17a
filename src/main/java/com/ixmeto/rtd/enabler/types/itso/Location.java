package com.ixmeto.rtd.enabler.types.itso;

/**
 * A location field of a product; it holds a LOCE unless its format is 0 (no location).
 */
public class Location {
    private final LOCE loce;

    public Location(int format, int offset, byte[] data) {
        loce = format == 0 ? null : new LOCE(offset, data, (byte) (200 + format), 4);
    }

    public LOCE getLOCE() {
        return loce;
    }

    @Override
    public String toString() {
        return String.valueOf(loce);
    }
}
