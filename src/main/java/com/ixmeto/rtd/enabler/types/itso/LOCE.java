package com.ixmeto.rtd.enabler.types.itso;

import com.ixmeto.rtd.enabler.common.ByteUtils;

/**
 * A location element. Its type code is 200 plus the location format; its first two bytes hold the
 * National Location Code (NLC) as a number of up to four digits.
 */
public class LOCE {
    private final int typeCode;
    private final String data;
    private final String nlc;

    public LOCE(int offset, byte[] data, byte typeCode, int len) {
        this.typeCode = typeCode & 0xff;
        this.data = ByteUtils.byteArrayToString(data, offset, len);
        nlc = String.format("%04d", ByteUtils.word(data, offset) % 10000);
    }

    public String getNLC() {
        return nlc;
    }

    @Override
    public String toString() {
        return "LOCE [type=" + typeCode + ", NLC=" + nlc + ", data=0x" + data + "]";
    }
}
