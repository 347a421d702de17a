package com.ixmeto.rtd.enabler.types.card;

import com.ixmeto.rtd.enabler.common.ByteUtils;

import java.util.Arrays;

/**
 * A card's answer split into its data and its status word.
 */
public class APDUResponse {
    public static final String RESP_OK = "9000";

    /** The data, without the status word. */
    public final byte[] bytes;
    /** The status word in upper-case hex, e.g. "9000". */
    public final String swBytes;

    public APDUResponse(byte[] raw) {
        int dataLength = Math.max(0, raw.length - 2);
        bytes = Arrays.copyOf(raw, dataLength);
        swBytes = ByteUtils.byteArrayToString(raw, dataLength, raw.length - dataLength);
    }
}
