package com.ixmeto.rtd.enabler.types.itso;

import com.ixmeto.rtd.enabler.common.ByteUtils;

/**
 * The card's shell: bytes 0-8 hold the 18-digit ISRN in BCD, bit 0 of byte 9 is the blocked flag.
 */
public class ITSOShell {
    private final String isrn;
    private final boolean blocked;

    public ITSOShell(byte[] data) {
        isrn = ByteUtils.byteArrayToString(data, 0, 9);
        blocked = ByteUtils.isBitSet(data[9], 0);
    }

    public String getISRN() {
        return isrn;
    }

    /**
     * @return the ISRN grouped as issuer (6 digits), operator (4), serial (7) and check digit,
     * e.g. "633597 0101 2345678 9".
     */
    public String getFormattedISRN() {
        return isrn.substring(0, 6) + " " + isrn.substring(6, 10) + " " + isrn.substring(10, 17) + " " + isrn.substring(17);
    }

    public boolean isBlocked() {
        return blocked;
    }

    @Override
    public String toString() {
        return "ITSOShell [ISRN=" + isrn + ", blocked=" + blocked + "]";
    }
}
