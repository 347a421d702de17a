/*
 * Decodes one 8-byte product directory entry, starting at a given offset in a byte array, into
 * typed fields. The constructor reads every field, and DirEntry keeps the type byte. The caller
 * must leave at least 8 bytes after the offset.
 */
package com.ixmeto.rtd.enabler.types.itso;

import com.ixmeto.rtd.enabler.common.CalendarUtils;

import java.util.Calendar;

/**
 * Directory entry of a product (IPE), 8 bytes: TYP, PTYP, product state, expiry DTS (3 bytes),
 * first sector and number of sectors.
 */
public class IPEDirEntry extends DirEntry {
    public static final int SIZE = 8;

    public enum ProductState {
        ACTIVE, INACTIVE, BLOCKED, EXPIRED
    }

    private final byte ptyp;
    private final ProductState productState;
    private final Calendar expiryDate;
    private final int firstSector;
    private final int sectorCount;

    public IPEDirEntry(byte[] data, int offset) {
        super(data[offset]);
        ptyp = data[offset + 1];
        // Only the low two bits choose the state, used as an index into the four constants in
        // declared order; a byte of 0x06 gives index 2, which is BLOCKED.
        productState = ProductState.values()[data[offset + 2] & 0x03];
        expiryDate = CalendarUtils.byteArrayToDTS(data, offset + 3);
        // Masking with 0xff reads the sector bytes as unsigned, so 0xC8 gives 200 rather than -56.
        firstSector = data[offset + 6] & 0xff;
        sectorCount = data[offset + 7] & 0xff;
    }

    public byte getPTYP() {
        return ptyp;
    }

    public ProductState getProductState() {
        return productState;
    }

    public Calendar getExpiryDate() {
        return expiryDate;
    }

    public int getFirstSector() {
        return firstSector;
    }

    public int getSectorCount() {
        return sectorCount;
    }

    @Override
    public String toString() {
        return "IPEDirEntry [TYP=" + (getTYP() & 0xff) + ", PTYP=" + ptyp + ", productState=" + productState
                + ", expiryDate=" + CalendarUtils.getRTDSFormattedDateWithTime(expiryDate)
                + ", sectors=" + firstSector + "+" + sectorCount + "]";
    }
}
