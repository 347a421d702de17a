/*
 * Decodes one 13-byte Type 22 pass value record, starting at a given offset, into the passes left,
 * the transaction type and three date-time stamps. ValueRecord reads the sequence number from
 * bytes 0-1 first. Type22 builds one of these for each slot.
 */
package com.ixmeto.rtd.enabler.types.itso.vrdg;

import com.ixmeto.rtd.enabler.common.CalendarUtils;
import com.ixmeto.rtd.enabler.types.itso.ITSOCodeResolver;

import java.util.Calendar;

/**
 * Value record of a Type 22 pass, 13 bytes: sequence number (0-1), passes left (2), transaction
 * type (3), current pass expiry DTS (4-6), stored pass expiry DTS (7-9), transaction DTS (10-12).
 */
public class VRType22 extends ValueRecord {
    /**
     * Type22.recordSize returns this value, so TicketIPE moves its offset by it between slots; it
     * must match the bytes read below.
     */
    public static final int SIZE = 13;

    private final byte numRemainingPasses;
    private final ITSOCodeResolver.EventTypeCode txnType;
    private final Calendar currentPassExpiry;
    private final Calendar expiryDateSP;
    private final Calendar dts;

    public VRType22(byte[] data, int offset) {
        super(data, offset);
        // Kept as a signed byte, so a stored count above 127 reads as negative.
        numRemainingPasses = data[offset + 2];
        // Masked to unsigned so codes above 127 stay positive; a code that is not listed, such as
        // 9, resolves to UNKNOWN.
        txnType = ITSOCodeResolver.EventTypeCode.fromCode(data[offset + 3] & 0xff);
        currentPassExpiry = CalendarUtils.byteArrayToDTS(data, offset + 4);
        expiryDateSP = CalendarUtils.byteArrayToDTS(data, offset + 7);
        dts = CalendarUtils.byteArrayToDTS(data, offset + 10);
    }

    public byte getNumRemainingPasses() {
        return numRemainingPasses;
    }

    public ITSOCodeResolver.EventTypeCode getTxnType() {
        return txnType;
    }

    public Calendar getCurrentPassExpiry() {
        return currentPassExpiry;
    }

    public Calendar getExpiryDateSP() {
        return expiryDateSP;
    }

    public Calendar getDTS() {
        return dts;
    }

    @Override
    public String toString() {
        return "VRType22 [seq=" + getTXNSeqNum() + ", passes=" + numRemainingPasses + ", txnType=" + txnType
                + ", currentPassExpiry=" + CalendarUtils.getRTDSFormattedDateWithTime(currentPassExpiry) + "]";
    }
}
