package com.ixmeto.rtd.enabler.types.itso.vrdg;

import com.ixmeto.rtd.enabler.common.ByteUtils;

/**
 * A value record; bytes 0-1 hold its transaction sequence number.
 */
public abstract class ValueRecord {
    private final short txnSeqNum;

    protected ValueRecord(byte[] data, int offset) {
        txnSeqNum = (short) ByteUtils.word(data, offset);
    }

    public short getTXNSeqNum() {
        return txnSeqNum;
    }
}
