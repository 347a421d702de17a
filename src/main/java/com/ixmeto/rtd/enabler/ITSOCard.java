package com.ixmeto.rtd.enabler;

import com.ixmeto.rtd.enabler.types.Outcome;
import com.ixmeto.rtd.enabler.types.RTDEException;
import com.ixmeto.rtd.enabler.types.card.APDUHelper;
import com.ixmeto.rtd.enabler.types.card.APDUResponse;
import com.ixmeto.rtd.enabler.types.card.CardInformation;
import com.ixmeto.rtd.enabler.types.itso.IPEDirEntry;
import com.ixmeto.rtd.enabler.types.itso.ITSOShell;

import java.util.ArrayList;
import java.util.List;

/**
 * An ITSO card behind an ISO 7816 application. Its data is read in 48-byte sectors with READ BINARY
 * (P1-P2: byte offset): sector 0 holds the shell, sector 1 the directory (8-byte entries up to the
 * first entry of type 0), and each product the sectors its entry names.
 */
public class ITSOCard extends BaseCard {
    public static final int SECTOR_SIZE = 48;
    /** SELECT of the ITSO application. */
    private static final byte[] SELECT = {0x00, (byte) 0xA4, 0x04, 0x00, 0x05, (byte) 0xF0, 'I', 'T', 'S', 'O', 0x00};

    private volatile CardInformation information;

    public ITSOCard(APDUHelper apduHelper, CardType type, String readerId) {
        super(apduHelper, type, readerId);
    }

    @Override
    protected void readCard() throws RTDEException {
        check(sendAPDU(SELECT), "select");
        ITSOShell shell = new ITSOShell(read(0));
        byte[] directory = read(1);
        List<IPEDirEntry> entries = new ArrayList<IPEDirEntry>();
        for (int offset = 0; offset + IPEDirEntry.SIZE <= directory.length && directory[offset] != 0; offset += IPEDirEntry.SIZE) {
            entries.add(new IPEDirEntry(directory, offset));
        }
        information = new CardInformation(shell, getType(), entries);
    }

    /**
     * @return the product's sectors, one array each.
     */
    List<byte[]> readSectors(IPEDirEntry entry) throws RTDEException {
        List<byte[]> sectors = new ArrayList<byte[]>();
        for (int i = 0; i < entry.getSectorCount(); i++) {
            sectors.add(read(entry.getFirstSector() + i));
        }
        return sectors;
    }

    private byte[] read(int sector) throws RTDEException {
        int offset = sector * SECTOR_SIZE;
        APDUResponse response = sendAPDU(new byte[] {0x00, (byte) 0xB0, (byte) (offset >> 8), (byte) offset, (byte) SECTOR_SIZE});
        check(response, "read of sector " + sector);
        return response.bytes;
    }

    private void check(APDUResponse response, String step) throws RTDEException {
        if (!validateResponse(response)) {
            throw new RTDEException(new Outcome(null, Outcome.Code.ERROR_CM_IO), "Card refused the " + step + ": " + response.swBytes);
        }
    }

    /**
     * @return what the last read found, or null before the first read.
     */
    public CardInformation getCardInformation() {
        return information;
    }

    @Override
    public boolean isSupportedByRTD() {
        return true;
    }

    /**
     * The RTD server knows the card by its ISRN.
     */
    @Override
    public String getRTDId() {
        return information.getShellHeader().getISRN();
    }
}
