package com.ixmeto.rtd.enabler.types.itso.ipe;

import com.ixmeto.rtd.enabler.common.ByteUtils;
import com.ixmeto.rtd.enabler.types.itso.IPEDirEntry;

import java.util.List;

/**
 * Builds the IPE class that matches a directory entry's type from the sectors read for it.
 */
public final class IPEFactory {
    private IPEFactory() {}

    public static IPE create(IPEDirEntry dirEntry, List<byte[]> sectors) {
        switch (dirEntry.getTYP()) {
            case 22:
                return new Type22(dirEntry, ByteUtils.concat(0, sectors));
            case 23:
                return new Type23(dirEntry, ByteUtils.concat(0, sectors));
            case 29:
                return new Type29(dirEntry, ByteUtils.concat(0, sectors));
            default:
                return new UnsupportedIPE(dirEntry, sectors);
        }
    }
}
