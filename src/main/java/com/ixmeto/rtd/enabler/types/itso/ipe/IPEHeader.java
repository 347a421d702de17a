package com.ixmeto.rtd.enabler.types.itso.ipe;

/**
 * The 2-byte IPE header. Byte 0: the length of the fixed part in 4-byte units (where the instance
 * ID starts); byte 1: the format revision (bits 5-7) and the bitmap of optional fields (bits 0-4).
 */
public class IPEHeader {
    private final int length;
    private final int formatRevision;
    private final byte bitMap;

    public IPEHeader(byte[] data, int offset) {
        length = data[offset] & 0xff;
        formatRevision = (data[offset + 1] & 0xe0) >>> 5;
        bitMap = (byte) (data[offset + 1] & 0x1f);
    }

    public int getLength() {
        return length;
    }

    public int getFormatRevision() {
        return formatRevision;
    }

    /**
     * @return the optional-field bitmap; bit 3: scaled quantity backup, bit 4: sequence number.
     */
    public byte getBitMap() {
        return bitMap;
    }

    @Override
    public String toString() {
        return "IPEHeader [length=" + length + ", formatRevision=" + formatRevision + ", bitMap=" + bitMap + "]";
    }
}
