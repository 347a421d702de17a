package com.ixmeto.rtd.enabler.types.itso.ipe;

import com.ixmeto.rtd.enabler.common.ByteUtils;
import com.ixmeto.rtd.enabler.types.itso.IPEDirEntry;
import com.ixmeto.rtd.enabler.types.itso.Location;
import com.ixmeto.rtd.enabler.types.itso.vrdg.VRType23;
import com.ixmeto.rtd.enabler.types.itso.vrdg.ValueRecord;

/**
 * Type 23 IPE, a ticket between two places. The first location is the destination, the second the
 * origin; bytes 23-24 are the expiry time in minutes after midnight. Its value records count the
 * rides left.
 */
public class Type23 extends TicketIPE {
    private final short expiryTime;

    Type23(IPEDirEntry dirEntry, byte[] data) {
        super(dirEntry, data);
        expiryTime = (short) ByteUtils.word(data, 23);
    }

    @Override
    ValueRecord readRecord(byte[] data, int offset) {
        return new VRType23(data, offset);
    }

    @Override
    int recordSize() {
        return VRType23.SIZE;
    }

    public short getExpiryTime() {
        return expiryTime;
    }

    public Location getDestination() {
        return firstLocation;
    }

    public Location getOrigin() {
        return secondLocation;
    }

    /**
     * @return the value record with the highest transaction sequence number.
     */
    public VRType23 getNewestVR() {
        VRType23 newest = null;
        for (ValueRecord record : getVRDGs().get(0).getValueRecords()) {
            if (newest == null || record.getTXNSeqNum() > newest.getTXNSeqNum()) {
                newest = (VRType23) record;
            }
        }
        return newest;
    }
}
