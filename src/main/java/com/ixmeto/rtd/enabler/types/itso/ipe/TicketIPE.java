package com.ixmeto.rtd.enabler.types.itso.ipe;

import com.ixmeto.rtd.enabler.common.ByteUtils;
import com.ixmeto.rtd.enabler.common.CalendarUtils;
import com.ixmeto.rtd.enabler.types.itso.Amount;
import com.ixmeto.rtd.enabler.types.itso.IPEDirEntry;
import com.ixmeto.rtd.enabler.types.itso.IPEInstanceID;
import com.ixmeto.rtd.enabler.types.itso.Location;
import com.ixmeto.rtd.enabler.types.itso.vrdg.VRDG;
import com.ixmeto.rtd.enabler.types.itso.vrdg.ValueRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The part that Type 22 and Type 23 tickets share.
 * <ul>
 * <li>Bytes 2-3: promotion code; byte 4: amount scale (low nibble); bytes 5-6: amount paid</li>
 * <li>Byte 7: adults (high nibble), children (low nibble); byte 8: class code; bytes 9-10: route code</li>
 * <li>Bytes 11-12: issue date; byte 13: validity code</li>
 * <li>Byte 14: formats of the two locations (high, low nibble); bytes 15-18 and 19-22: the locations</li>
 * </ul>
 * After the instance ID and the seal come two value record slots; a write goes to the slot with
 * the older transaction sequence number.
 */
public abstract class TicketIPE extends IPE {
    static final int SLOTS = 2;

    private final short promotionCode;
    private final Amount amountPaid;
    private final short numAdults;
    private final short numChildren;
    private final byte classCode;
    private final String routeCode;
    private final Calendar issueDate;
    private final byte validityCode;
    protected final Location firstLocation;
    protected final Location secondLocation;
    private final VRDG vrdg;

    TicketIPE(IPEDirEntry dirEntry, byte[] data) {
        super(dirEntry, data, 0);
        promotionCode = (short) ByteUtils.word(data, 2);
        amountPaid = new Amount((byte) (data[4] & 0x0f), ByteUtils.word(data, 5));
        numAdults = (short) ((data[7] & 0xf0) >>> 4);
        numChildren = (short) (data[7] & 0x0f);
        classCode = data[8];
        routeCode = ByteUtils.byteArrayToString(data, 9, 2);
        issueDate = CalendarUtils.createITSODate(ByteUtils.word(data, 11));
        validityCode = data[13];
        firstLocation = new Location((data[14] & 0xf0) >>> 4, 15, data);
        secondLocation = new Location(data[14] & 0x0f, 19, data);

        int index = getHeader().getLength() << 2;
        instanceID = new IPEInstanceID(index, data);
        seal = Arrays.copyOfRange(data, index + 8, index + 16);
        index += 16;
        List<ValueRecord> records = new ArrayList<ValueRecord>();
        for (int slot = 0; slot < SLOTS; slot++) {
            records.add(readRecord(data, index));
            index += recordSize();
        }
        vrdg = new VRDG(records);
    }

    /** Reads one value record; called during construction, so it must not use instance fields. */
    abstract ValueRecord readRecord(byte[] data, int offset);

    abstract int recordSize();

    public short getPromotionCode() {
        return promotionCode;
    }

    public Amount getAmountPaid() {
        return amountPaid;
    }

    public short getNumAdults() {
        return numAdults;
    }

    public short getNumChildren() {
        return numChildren;
    }

    public byte getClassCode() {
        return classCode;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public Calendar getIssueDate() {
        return issueDate;
    }

    public byte getValidityCode() {
        return validityCode;
    }

    public List<VRDG> getVRDGs() {
        return Collections.singletonList(vrdg);
    }

    @Override
    public String toString() {
        return super.toString() + ", promotionCode=" + promotionCode + ", amountPaid=" + amountPaid
                + ", adults=" + numAdults + ", children=" + numChildren + ", classCode=" + classCode
                + ", routeCode=" + routeCode + ", issueDate=" + CalendarUtils.getRTDSFormattedDateWithTime(issueDate)
                + ", validityCode=" + validityCode + ", instanceID=" + instanceID
                + ", seal=0x" + ByteUtils.byteArrayToString(seal) + ", valueRecords=" + vrdg + "]";
    }
}
