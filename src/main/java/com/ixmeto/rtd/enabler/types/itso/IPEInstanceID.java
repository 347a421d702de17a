package com.ixmeto.rtd.enabler.types.itso;

import com.ixmeto.rtd.enabler.common.ByteUtils;

/**
 * The 8-byte instance ID of a product: the ID of the ISAM that created it (4 bytes, shown in hex)
 * and that ISAM's sequence number (4 bytes, unsigned).
 */
public class IPEInstanceID {
    private final String isamId;
    private final long isamSeqNum;

    public IPEInstanceID(int offset, byte[] data) {
        isamId = ByteUtils.byteArrayToString(data, offset, 4);
        long seq = 0;
        for (int i = offset + 4; i < offset + 8; i++) {
            seq = (seq << 8) | (data[i] & 0xff);
        }
        isamSeqNum = seq;
    }

    public String getISAMID() {
        return isamId;
    }

    public long getISAMSeqNum() {
        return isamSeqNum;
    }

    @Override
    public String toString() {
        return "IPEInstanceID [ISAMID=" + isamId + ", ISAMSeqNum=" + isamSeqNum + "]";
    }
}
