package com.ixmeto.rtd.enabler.types.itso.ipe;

import com.ixmeto.rtd.enabler.types.itso.IPEDirEntry;
import com.ixmeto.rtd.enabler.types.itso.IPEInstanceID;
import com.ixmeto.rtd.enabler.types.itso.Product;

/**
 * A product held as an ITSO product entity (IPE). Its data starts with a 2-byte header; the
 * 8-byte instance ID and the 8-byte seal follow the fixed part, at the header's length.
 */
public abstract class IPE extends Product {
    private final IPEDirEntry dirEntry;
    private final IPEHeader header;
    /** The instance ID; each subclass reads it. */
    protected IPEInstanceID instanceID;
    /** The seal; each subclass reads it. */
    protected byte[] seal;

    protected IPE(IPEDirEntry dirEntry, byte[] data, int offset) {
        this.dirEntry = dirEntry;
        this.header = new IPEHeader(data, offset);
    }

    @Override
    public IPEDirEntry getDirEntry() {
        return dirEntry;
    }

    public IPEHeader getHeader() {
        return header;
    }

    public IPEInstanceID getInstanceID() {
        return instanceID;
    }

    /**
     * @return an unclosed prefix, e.g. "Type 22 IPE [dirEntry=..., header=...", that subclasses
     * complete.
     */
    @Override
    public String toString() {
        return "Type " + (dirEntry.getTYP() & 0xff) + " IPE [dirEntry=" + dirEntry + ", header=" + header;
    }
}
