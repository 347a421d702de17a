package com.ixmeto.rtd.enabler.types.itso;

/**
 * An entry of the card's directory; byte 0 is the entry's type (TYP).
 */
public class DirEntry {
    private final byte typ;

    public DirEntry(byte typ) {
        this.typ = typ;
    }

    public byte getTYP() {
        return typ;
    }

    @Override
    public String toString() {
        return "DirEntry [TYP=" + (typ & 0xff) + "]";
    }
}
