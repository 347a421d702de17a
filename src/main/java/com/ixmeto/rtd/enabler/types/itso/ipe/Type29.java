package com.ixmeto.rtd.enabler.types.itso.ipe;

import com.ixmeto.rtd.enabler.common.ByteUtils;
import com.ixmeto.rtd.enabler.common.CalendarUtils;
import com.ixmeto.rtd.enabler.types.itso.Amount;
import com.ixmeto.rtd.enabler.types.itso.IPEDirEntry;
import com.ixmeto.rtd.enabler.types.itso.IPEInstanceID;
import com.ixmeto.rtd.enabler.types.itso.LOCE;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Type 29 IPE.<br/>
 * Part of the layout of this record depends on the format revision held in
 * the header. Revision 1 holds the coupon flag, the amount paid, the record
 * alighting flag and the usage record; any other revision holds the passback
 * time, the maximum daily journeys and transfers, the transfer and daily
 * journey counters and the common and last use date/time stamps.
 * <ul>
 * <li>Bytes 2-3: issue date, euro flag (bit 1 of byte 3), coupon flag (bit 0 of byte 3, revision 1)</li>
 * <li><b>Revision 1</b> Byte 4: scaling factor, amount paid scale; bytes 5-6: amount paid</li>
 * <li><b>Other revisions</b> Byte 4: passback time, max daily journeys; byte 5: max transfers, scaling factor</li>
 * <li>Byte 7: off-peak, weekday, first class and owner expiry flags, area format</li>
 * <li>Bytes 8-15: fare bytes or area validity origin &amp; destination</li>
 * <li><b>Revision 1</b> Bytes 18-19: record alighting flag, quantity remaining; bytes 20-23: usage record</li>
 * <li><b>Other revisions</b> Byte 16: common date/time stamp, byte 19: quantity remaining,
 * byte 20: transfer and daily journey counters, byte 21: last use date/time stamp</li>
 * </ul>
 * These are followed by the optional sequence number, the instance ID, the seal and
 * the optional scaled quantity backup.
 */
public class Type29 extends IPE {
    private boolean  isEuro                         = false;
    private byte     scalingFactor                  = 0;
    private boolean  offPeakOnly                    = false;
    private boolean  weekdayOnly                    = false;
    private boolean  firstClass                     = false;
    private boolean  ownerExpiry                    = false;
    private boolean  isFareValue                    = false;
    private String   fareBytes                      = null;
    private LOCE     areaValidityOrigin             = null;
    private LOCE     areaValidityDest               = null;
    private short    qtyRemaining                   = 0;
    private String   scaledQtyBackup                = null;

    /* format revision 1 specific (see notes above) */
    private boolean coupon                          = false;
    private boolean recordAlighting                 = false;
    private LOCE usageRec                           = null;
    private Amount   amountPaid                     = null;

    /* other format revisions (see notes above) */
    private byte passbackTime                       = 0;
    private byte maxDailyJourneys                   = 0;
    private byte maxTransfers                       = 0;
    private Calendar comDTS                         = CalendarUtils.createITSOBaseDate();
    private byte transferCounter                    = 0;
    private byte dailyJnyCounter                    = 0;
    private Calendar lastUseDTS                     = CalendarUtils.createITSOBaseDate();

    /* generic attributes */
    private Calendar issueDate                      = null;
    private short    seqNum                         = 0;

    /**
     * Parses the fixed part of the record from byte 2 onwards, then the optional sequence number,
     * the instance ID, the seal and the scaled quantity backup. The byte array is changed in
     * place: the fare value flag or the area format indicator is cleared in it.
     */
    Type29(IPEDirEntry dirEntry, byte[] data) {
        super(dirEntry, data, 0);
        int index = 2;

        // extraction of issue date is same for Version 1 and 2.
        int tmp  = 0;
        // The issue date is the top 14 bits of bytes 2-3. For example, 0x1235 masks to 0x1234 and
        // shifts right by 2 to day 0x048D. The low two bits hold the coupon and euro flags.
        tmp      = (data[index++] & 0xff) << 8;
        tmp     |= (data[index] & 0xff);
        tmp      &= 0xfffc;
        tmp    >>>= 2;
        issueDate = CalendarUtils.createITSODate(tmp);

        // the Euro bit flag is also in the same location for version 1 and 2.
        isEuro = ByteUtils.isBitSet(data[index], 1);

        // The revision is read from the header before any revision specific byte is read, because
        // bytes 3-6 and 16-23 mean different things in each revision.
        if(super.getHeader().getFormatRevision() == 1) {
            // extract this record when it conforms to the first version.

            coupon = ByteUtils.isBitSet(data[index++], 0);

            // The top nibble of byte 4 is the scaling factor and the low nibble is the amount paid
            // scale.
            byte b = data[index++];

            scalingFactor = (byte)((b & 0xf0) >>> 4);

            tmp  = (data[index++] & 0xff) << 8;
            tmp |= (data[index++] & 0xff);

            // Bytes 5-6 form a 16 bit unsigned amount, paired with the scale nibble from byte 4.
            amountPaid = new Amount((byte)(b & 0x0f), tmp);
        } else {
            // the version 2 specific handling.

            index++;

            // index now points at byte 4. The increment above skips past byte 3, since its flags
            // were already read.
            byte b = data[index++];

            passbackTime = (byte)((b & 0xf0) >>> 4);
            maxDailyJourneys = (byte)(b & 0x0f);

            b = data[index++];

            maxTransfers = (byte)((b & 0xf0) >>> 4);
            scalingFactor = (byte)(b & 0x0f);

            // byte 6 is not read by this version.
            index++;
        }

        // The top nibble of byte 7 holds four flags. Shifting it down first lets bits 0-3 be
        // tested.
        byte b = (byte)((data[index] & 0xf0) >>> 4);

        offPeakOnly = ByteUtils.isBitSet(b, 0);
        weekdayOnly = ByteUtils.isBitSet(b, 1);
        firstClass = ByteUtils.isBitSet(b, 2);
        ownerExpiry = ByteUtils.isBitSet(b, 3);

        b = data[index];

        // isolate the area format indicator too.
        b &= 0x0f;

        // An area format of 0 means bytes 8-15 hold fare bytes. Any other value means they hold
        // two 4 byte LOCE values.
        if(b == 0) {
            // fare value.
            isFareValue = ByteUtils.isBitSet(data[index + 1], 7);

            // clear the flag in the byte pool.
            data[index + 1] &= (byte)0x7f;

            // The fare string is built after the fare value flag is cleared, so it never shows the
            // top bit.
            fareBytes = ByteUtils.byteArrayToString(data, index + 1, 8);
        } else {
            // regular origin\dest data.
            b = data[index];

            // isolate the area format indicator.
            b &= (byte)0x0f;

            // clear the area format indicator in the data.
            data[index] &= (byte)0xf0;

            // The format indicator is offset by 200 to give the LOCE type code, so an indicator of
            // 3 gives 203.
            b += (byte)200;
            index++;
            // The origin covers bytes 8-11 and the destination covers bytes 12-15.
            areaValidityOrigin = new LOCE(index, data, b, 4);
            index += 4;
            areaValidityDest = new LOCE(index, data, b, 4);
        }

        if(super.getHeader().getFormatRevision() == 1) {
            // process this element when conforming to the first version.

            b = data[18];
            // The fixed indices 18-23 do not depend on index, which may stand at 8 or 12 at this
            // point.
            recordAlighting = ((b & (byte)0x20) != 0);
            tmp  = (b & (byte)0x1f) << 8;
            tmp |= (data[19] & 0xff);

            // The 13 bit remaining quantity is stored inverted, so a stored 0 reads as 8191 and a
            // stored 8191 reads as 0.
            qtyRemaining = (short)(8191 - tmp);

            // The top two bits of byte 18 give the LOCE type of the usage record, offset by 200,
            // so 0b10 gives 202.
            usageRec = new LOCE(20, data, (byte)(((b & 0xc0) >>> 6) + 200), 4);
        } else {
            // the version 2 specific handling.
            comDTS = CalendarUtils.byteArrayToDTS(data, 16);
            // The quantity is stored inverted as a single byte, so a stored 0x0A reads as 245.
            qtyRemaining = (short)(0xff - ByteUtils.b2s(data[19]));
            b = data[20];
            transferCounter = (byte)((b & 0xf0) >>> 4);
            dailyJnyCounter = (byte)(b & 0x0f);
            lastUseDTS = CalendarUtils.byteArrayToDTS(data, 21);
        }

        // the optional fields start after the fixed part of the record.
        index = 24;

        // The sequence number is only present when bit 4 of the header bitmap is set, so it takes
        // byte 24 only in that case.
        if(isSeqNumPresent()) {
            seqNum = ByteUtils.b2s(data[index++]);
        }

        // find out where a 4 byte boundary lies so we can extract the
        // structure.
        for(; (index % 4) != 0; index++);

        // The instance ID (8 bytes) and the seal (8 bytes) begin at the first 4 byte boundary on
        // or after the end of the optional fields. For example, index 25 rounds up to 28.
        instanceID = new IPEInstanceID(index, data);
        index += 8;
        seal = Arrays.copyOfRange(data, index, index + 8);
        index += 8;

        // this field is optional further into this record so need a check
        // to determine if it should be extracted.
        if(isScaledQtyBackupUsed()) {
            // The scaled quantity backup follows the seal and is only read when bit 3 of the
            // bitmap is set.
            scaledQtyBackup = ByteUtils.byteArrayToString(data, index, 4);
        }
    }

    /**
     * This method will return the '<code>amountPaid</code>'
     * attribute in the form of a {@link com.ixmeto.rtd.enabler.types.itso.Amount Amount}.<br/>
     * This is only set for format revision 1.
     *
     * @return The amount paid for this ticket.
     */
    public Amount getAmountPaid() {
        return amountPaid;
    }

    /**
     * This method determines the '<code>areaValidityDest</code>'.<br/>
     * Only set when the area format indicator is not 0.
     *
     * @return The destination area validity of this element.
     */
    public LOCE getAreaValidityDest() {
        return areaValidityDest;
    }

    /**
     * This method determines the '<code>areaValidityOrigin</code>'.<br/>
     * Only set when the area format indicator is not 0.
     *
     * @return The origin area validity of this element.
     */
    public LOCE getAreaValidityOrigin() {
        return areaValidityOrigin;
    }

    /**
     * This is a Type 29 version &gt; 1 method only.<br/>
     * Use this to obtain the common date/time stamp.
     *
     * @return The date of the above.
     */
    public Calendar getComDTS() {
        return comDTS;
    }

    /**
     * This is a Type 29 version &gt; 1 method only.<br/>
     * Use this to obtain the daily journey counter.
     *
     * @return The daily journey count.
     */
    public byte getDailyJnyCounter() {
        return dailyJnyCounter;
    }

    /**
     * This will determine the contents held on the '<code>fareBytes</code>'
     * field. Only set when the area format indicator is 0.
     *
     * @return The contents of the above field.
     */
    public String getFareBytes() {
        return fareBytes;
    }

    /**
     * Obtains the '<code>instanceID</code>'
     * attribute in the form of a {@link com.ixmeto.rtd.enabler.types.itso.IPEInstanceID IPEInstanceID}.
     *
     * @return The instance ID.
     */
    public IPEInstanceID getInstanceID() {
        return instanceID;
    }

    /**
     * Obtains the '<code>issueDate</code>'
     * as a {@link java.util.Calendar Calendar} object.
     *
     * @return The issue date.
     */
    public Calendar getIssueDate() {
        return issueDate;
    }

    /**
     * This is a Type 29 version &gt; 1 method only.<br/>
     * Use this to obtain the date/time stamp of the last use.
     *
     * @return The last use date of the above.
     */
    public Calendar getLastUseDTS() {
        return lastUseDTS;
    }

    /**
     * This is a Type 29 version &gt; 1 method only.<br/>
     * Use this to obtain the maximum number of journeys allowed in a day.
     *
     * @return The maximum number held here.
     */
    public byte getMaxDailyJourneys() {
        return maxDailyJourneys;
    }

    /**
     * This is a Type 29 version &gt; 1 method only.<br/>
     * This is the maximum number of allowed transfers.
     *
     * @return The maximum number of allowed transfers.
     */
    public byte getMaxTransfers() {
        return maxTransfers;
    }

    /**
     * This is a Type 29 version &gt; 1 method only.<br/>
     * Use this to obtain the passback time.
     *
     * @return The passback time.
     */
    public byte getPassbackTime() {
        return passbackTime;
    }

    /**
     * This interprets the '<code>qtyRemaining</code>' attribute.<br/>
     * It is stored inverted in the record.
     *
     * @return The quantity remaining.
     */
    public int getQtyRemaining() {
        // This holds the value after inversion, so it can be passed straight to callers.
        return qtyRemaining;
    }

    /**
     * Only set when {@link #isScaledQtyBackupUsed()} is <code>true</code>.
     * @return The contents held in these bytes.
     */
    public String getScaledQtyBackup() {
        return scaledQtyBackup;
    }

    /**
     * This will determine the contents held on the '<code>scalingFactor</code>'
     * field. Set for all format revisions.
     *
     * @return The contents of the above field.
     */
    public byte getScalingFactor() {
        return scalingFactor;
    }

    /**
     * Obtains the '<code>seqNum</code>'
     * when present. If not, this will be 0.
     *
     * @return The '<code>seqNum</code>' attribute.
     */
    public short getSeqNum() {
        return seqNum;
    }

    /**
     * This is a Type 29 version &gt; 1 method only.
     * @return The transfer counter.
     */
    public byte getTransferCounter() {
        return transferCounter;
    }

    /**
     * This is a Type 29 version 1 method only.
     * @return The usage record.
     */
    public LOCE getUsageRec() {
        return usageRec;
    }

    /**
     * This is a Type 29 version 1 method only.<br/>
     * This method determines the '<code>coupon</code>' attribute.
     * @return <code>true</code> if it's a coupon, <code>false</code>
     * if no coupon is used.
     */
    public boolean isCoupon() {
        return coupon;
    }

    /**
     * This method determines the euro flag of this instance.
     *
     * @return <code>true</code> if euros are applicable,
     * <code>false</code> otherwise.
     */
    public boolean isEuro() {
        return isEuro;
    }

    /**
     * This will determine the fare value flag held on this instance.<br/>
     * Only set when the area format indicator is 0.
     *
     * @return The flag held in the top bit of the first fare byte.
     */
    public boolean isFareValue() {
        return isFareValue;
    }

    /**
     * This method determines the first class flag used.
     *
     * @return <code>true</code> if this field indicates that it's
     * applied in first class, <code>false</code> if it's in standard class.
     */
    public boolean isFirstClass() {
        return firstClass;
    }

    /**
     * This method determines the off-peak flag used.
     *
     * @return <code>true</code> if this field indicates that it's
     * applied during off-peak times only, <code>false</code> otherwise.
     */
    public boolean isOffPeakOnly() {
        return offPeakOnly;
    }

    /**
     * This method determines the owner expiry flag.
     *
     * @return <code>true</code> if the owner expiry flag is set,
     * <code>false</code> otherwise.
     */
    public boolean isOwnerExpiry() {
        return ownerExpiry;
    }

    /**
     * This is a Type 29 version 1 method only.<br/>
     * The method returns to the caller the '<code>recordAlighting</code>' flag.
     * @return <code>true</code> if the record alighting flag is set,
     * <code>false</code> otherwise.
     */
    public boolean isRecordAlighting() {
        return recordAlighting;
    }

    /**
     * This method determines if the scaledQtyBackup is included in this IPE.
     * See {@link #getScaledQtyBackup() scaledQtyBackup} for more information.
     * @return <code>true</code> if scaledQtyBackup is included in this IPE,
     * <code>false</code> if otherwise.
     */
    public boolean isScaledQtyBackupUsed() {
        // Bit 3 of the header bitmap marks that the scaled quantity backup is present.
        return ByteUtils.isBitSet(super.getHeader().getBitMap(), 3);
    }

    /**
     * This method determines if the seqNum is included in this IPE.
     * See {@link #getSeqNum() seqNum} for more information.
     * @return <code>true</code> if seqNum is included in this IPE,
     * <code>false</code> if otherwise.
     */
    public boolean isSeqNumPresent() {
        // Bit 4 of the header bitmap marks that the sequence number is present.
        return ByteUtils.isBitSet(super.getHeader().getBitMap(), 4);
    }

    /**
     * This method determines the week day only flag used.
     *
     * @return <code>true</code> if this field indicates that it's
     * applied during week days only, <code>false</code> otherwise.
     */
    public boolean isWeekdayOnly() {
        return weekdayOnly;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(super.toString());

        builder.append(", issueDate=")
            .append(CalendarUtils.getRTDSFormattedDateWithTime(issueDate))
            .append(", isEuro=")
            .append(isEuro)
            .append(", ScalingFactor=")
            .append(scalingFactor);

        // handling of this part depends on if the originator was version one.
        if(super.getHeader().getFormatRevision() != 1) {
            // The revision 1 and other revision fields are shown depending on the header revision,
            // so fields left at their defaults are not printed.
            builder.append(", passbackTime=")
                .append(passbackTime)
                .append(", maxDailyJourneys=")
                .append(maxDailyJourneys)
                .append(", maxTransfers=")
                .append(maxTransfers);
        } else {
            builder.append(", amountPaid=").append(amountPaid);
        }

        builder.append(", offPeakOnly=")
            .append(offPeakOnly)
            .append(", weekdayOnly=")
            .append(weekdayOnly)
            .append(", firstClass=")
            .append(firstClass)
            .append(", ownerExpiry=")
            .append(ownerExpiry);


        // if we have fare bytes, then no point in getting the xnlcs.
        // (won't be populated in that case).
        if(fareBytes != null) {
            // fareBytes is non-null exactly when the area format was 0, and that is what selects
            // this branch.
            builder.append(", isFareValue=")
                .append(isFareValue)
                .append(", fareBytes=0x")
                .append(fareBytes);
        } else {
            builder.append(", areaValidityOrigin=")
                .append(areaValidityOrigin)
                .append(", areaValidityDest=")
                .append(areaValidityDest);
        }

        builder.append(", qtyRemaining=")
            .append(qtyRemaining);

        if(super.getHeader().getFormatRevision() != 1) {
            builder.append(", comDTS=")
                .append(CalendarUtils.getRTDSFormattedDateWithTime(comDTS))
                .append(", transferCounter=")
                .append(transferCounter)
                .append(", dailyJnyCounter=")
                .append(dailyJnyCounter)
                .append(", lastUseDTS=")
                .append(CalendarUtils.getRTDSFormattedDateWithTime(lastUseDTS));
        } else {
            builder.append(", recordAlighting=")
                .append(recordAlighting)
                .append(", usageRec=")
                .append(usageRec);
        }

        if(isScaledQtyBackupUsed()) {
            builder.append(", scaledQtyBackup=")
                .append(scaledQtyBackup);
        }

        if(isSeqNumPresent()) {
            builder.append(", seqNum=")
                .append(seqNum);
        }

        return builder.append(", instanceID=")
            .append(instanceID)
            .append(", seal=0x")
            .append(ByteUtils.byteArrayToString(seal))
            .append("]")
            .toString();
    }
}
