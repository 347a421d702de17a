package com.ixmeto.rtd.enabler.types.itso.vrdg;

/**
 * A value record; bytes 0-1 hold its transaction sequence number.
 */
public abstract class ValueRecord {
    private final short txnSeqNum;

    protected ValueRecord(byte[] data, int offset) {
        txnSeqNum = (short) (((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff));
    }

    public short getTXNSeqNum() {
        return txnSeqNum;
    }
}
