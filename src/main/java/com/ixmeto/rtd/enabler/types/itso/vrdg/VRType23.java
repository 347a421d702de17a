/*
 * Decodes a 4-byte Type 23 value record. ValueRecord reads the sequence number from bytes 0-1,
 * then this class reads the rides left from bytes 2-3.
 */
package com.ixmeto.rtd.enabler.types.itso.vrdg;

import com.ixmeto.rtd.enabler.common.ByteUtils;

/**
 * Value record of a Type 23 ticket, 4 bytes: sequence number (0-1), rides left (2-3).
 */
public class VRType23 extends ValueRecord {
    public static final int SIZE = 4;

    private final short countRemainingRides;

    public VRType23(byte[] data, int offset) {
        super(data, offset);
        // The cast keeps the low 16 bits as a signed short.
        countRemainingRides = (short) ByteUtils.word(data, offset + 2);
    }

    public short getCountRemainingRides() {
        return countRemainingRides;
    }

    @Override
    public String toString() {
        return "VRType23 [seq=" + getTXNSeqNum() + ", rides=" + countRemainingRides + "]";
    }
}
