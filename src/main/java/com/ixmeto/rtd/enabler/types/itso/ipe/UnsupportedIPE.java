/*
 * Keeps the raw sectors of an IPE that has no dedicated parser, and reads only its instance ID and
 * seal from the joined sector data so it can be listed and printed like parsed IPEs.
 */
package com.ixmeto.rtd.enabler.types.itso.ipe;

import com.ixmeto.rtd.enabler.common.ByteUtils;
import com.ixmeto.rtd.enabler.types.itso.IPEDirEntry;
import com.ixmeto.rtd.enabler.types.itso.IPEInstanceID;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a place holder for an IPE that does not
 * have code to parse it.
 *
 * It holds the raw bytes for this IPE.
 */
public class UnsupportedIPE extends IPE {
    private final List<byte[]> sectors;

    public UnsupportedIPE(IPEDirEntry dirEntry, List<byte[]> sectors) {
        super(dirEntry, sectors.get(0), 0);
        this.sectors = sectors;

        // The shift multiplies the header length by four, so a length of 6 gives 24.
        byte[] data = ByteUtils.concat(getHeader().getLength() << 2, Integer.valueOf(16), sectors);
        // The instance ID comes from offset 0 and the seal from the 8 bytes after it, so the
        // joined data needs at least 16 bytes.
        instanceID = new IPEInstanceID(0, data);
        seal = new byte[8];
        System.arraycopy(data, 8, seal, 0, 8);
    }

    public String getData() {
        return ByteUtils.byteArrayToString(ByteUtils.concat(0, sectors));
    }

    public List<byte[]> getSectors() {
        // The new list stops callers changing which sectors are held, though the byte arrays are
        // shared.
        return new ArrayList<byte[]>(sectors);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Unsupported Type ");
        builder.append(getDirEntry().getTYP());
        builder.append(" IPE [");

        builder.append("dirEntry=");
        builder.append(getDirEntry());

        builder.append(", sectors=[");

        for(byte[] sector : sectors) {
            builder.append(ByteUtils.byteArrayToString(sector));
            builder.append(",");
        }
        // clear the last ","
        builder.setLength(builder.length() - 1);

        return builder.append("]]").toString();
    }
}
