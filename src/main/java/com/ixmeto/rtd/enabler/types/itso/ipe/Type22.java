package com.ixmeto.rtd.enabler.types.itso.ipe;

import com.ixmeto.rtd.enabler.common.ByteUtils;
import com.ixmeto.rtd.enabler.common.CalendarUtils;
import com.ixmeto.rtd.enabler.types.itso.IPEDirEntry;
import com.ixmeto.rtd.enabler.types.itso.Location;
import com.ixmeto.rtd.enabler.types.itso.vrdg.VRType22;
import com.ixmeto.rtd.enabler.types.itso.vrdg.ValueRecord;

import java.util.Calendar;

/**
 * Type 22 IPE, a season or multi-day pass. The first location is where it is valid at or from, the
 * second where it is valid to; bytes 23-25 are the validity start DTS and bytes 26-27 the pass
 * duration in days.
 */
public class Type22 extends TicketIPE {
    private final Calendar validityStartDTS;
    private final short passDuration;

    Type22(IPEDirEntry dirEntry, byte[] data) {
        super(dirEntry, data);
        validityStartDTS = CalendarUtils.byteArrayToDTS(data, 23);
        passDuration = (short) ByteUtils.word(data, 26);
    }

    @Override
    ValueRecord readRecord(byte[] data, int offset) {
        return new VRType22(data, offset);
    }

    @Override
    int recordSize() {
        return VRType22.SIZE;
    }

    public Location getValidAtOrFrom() {
        return firstLocation;
    }

    public Location getValidTo() {
        return secondLocation;
    }

    public Calendar getValidityStartDTS() {
        return validityStartDTS;
    }

    public short getPassDuration() {
        return passDuration;
    }
}
