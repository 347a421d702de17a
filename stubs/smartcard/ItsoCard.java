// Stand-in for an ITSO smart card (a device, not available here): a made-up card image that answers
// the reader's APDUs by computing them from the image, including the writes the RTD server sends.
package smartcard;

import android.nfc.TagLostException;

import java.util.Arrays;

/**
 * The image is 8 sectors of 48 bytes: the shell (ISRN in BCD, blocked flag), the directory (8-byte
 * entries: TYP, PTYP, state, expiry DTS, first sector, sector count), then a Type 22 pass, a
 * Type 23 flexi ticket (PTYP 5), a Type 29 IPE and a Type 30 IPE, laid out as the enabler reads
 * them. Commands: SELECT of the ITSO application, READ BINARY and UPDATE BINARY (P1-P2: byte
 * offset), and the reader's presence check suppression command.
 */
public final class ItsoCard {
    public static final int SECTOR = 48;
    /** The ISAM that created the products; with the sequence numbers below it forms their instance IDs. */
    public static final String ISAM_ID = "1A2B3C4D";
    public static final long TYPE22_ISAM_SEQ = 101;
    public static final long TYPE23_ISAM_SEQ = 102;
    /** Rides left on the Type 23 ticket as issued. */
    public static final int TYPE23_RIDES = 9;
    /** 19 May 2024 as an ITSO day. */
    private static final int DAY = 10000;
    private static final byte[] AID = {(byte) 0xF0, 'I', 'T', 'S', 'O'};
    private static final byte[] SUPPRESS_PRESENCE_CHECK = {(byte) 0x90, 0x0A, 0x00, 0x00, 0x01, 0x01, 0x00};

    private final byte[] image = new byte[8 * SECTOR];
    private boolean selected;
    private volatile boolean present = true;
    private volatile boolean removeOnWrite;

    /**
     * @param isrn 18 digits.
     */
    public ItsoCard(String isrn, boolean blocked) {
        for (int i = 0; i < 9; i++) {
            image[i] = (byte) Integer.parseInt(isrn.substring(2 * i, 2 * i + 2), 16);
        }
        image[9] = (byte) (blocked ? 1 : 0);
        entry(0, 22, 1, 2, 2);
        entry(1, 23, 5, 4, 2);
        entry(2, 29, 2, 6, 1);
        entry(3, 30, 0, 7, 1);
        ticket(2 * SECTOR, 0x0000A1, TYPE22_ISAM_SEQ);
        put(2 * SECTOR + 23, dts(DAY, 360), 0, 7);
        put(2 * SECTOR + 44, record(1, 5, 1), record(2, 4, 3));
        ticket(4 * SECTOR, 0x0000B2, TYPE23_ISAM_SEQ);
        put(4 * SECTOR + 23, 0x05, 0x9F);
        put(4 * SECTOR + 44, 0, 1, 0, 10, 0, 2, 0, TYPE23_RIDES);
        // Type 29, format revision 2: issue date, limits, area format 3 with two locations, stamps,
        // quantity (inverted) and counters, then the instance ID and the seal at byte 24.
        put(6 * SECTOR, 6, 2 << 5, (DAY >> 6) & 0xff, (DAY << 2) & 0xff, 0x35, 0x12, 0, 0x03, 0x04, 0x30, 0, 0, 0x04, 0x67, 0, 0);
        put(6 * SECTOR + 16, dts(DAY, 480), 0xF5, 0x21);
        put(6 * SECTOR + 21, dts(DAY, 540), 0x1A, 0x2B, 0x3C, 0x4D, 0, 0, 0, 103, 0x29, 0x29, 0x29, 0x29, 0x29, 0x29, 0x29, 0x29);
        // Type 30 (no parser): a 2-word fixed part, then the instance ID and the seal.
        put(7 * SECTOR, 2, 1 << 5, 0x30, 0x30, 0x30, 0x30, 0x30, 0x30, 0x1A, 0x2B, 0x3C, 0x4D, 0, 0, 0, 104);
    }

    private void entry(int index, int typ, int ptyp, int firstSector, int sectors) {
        put(SECTOR + index * 8, typ, ptyp, 0);
        put(SECTOR + index * 8 + 3, dts(DAY + 365, 1438), firstSector, sectors);
    }

    /** The part Type 22 and Type 23 share: header, promotion, amount, party, class, route, issue date, locations, instance ID, seal. */
    private void ticket(int at, int route, long isamSeq) {
        put(at, 7, 1 << 5, 0, 5, 0x02, 0x0C, 0x80, 0x10, 1, route >> 8, route & 0xff, DAY >> 8, DAY & 0xff, 3, 0x33,
                0x04, 0x30, 0, 0, 0x04, 0x67, 0, 0);
        put(at + 28, 0x1A, 0x2B, 0x3C, 0x4D, 0, 0, 0, (int) isamSeq, 0x5E, 0xA1, 0x5E, 0xA1, 0x5E, 0xA1, 0x5E, 0xA1);
    }

    /** A Type 22 value record: sequence number, passes left, transaction type, then three stamps. */
    private static int[] record(int seq, int passes, int txnType) {
        int[] pass = dts(DAY + seq, 1438);
        int[] stamp = dts(DAY + seq - 1, 600);
        return new int[] {0, seq, passes, txnType, pass[0], pass[1], pass[2], pass[0], pass[1], pass[2], stamp[0], stamp[1], stamp[2]};
    }

    /** An ITSO date/time stamp: day in the top 14 bits, 2-minute units of the day in the low 10. */
    private static int[] dts(int day, int minutes) {
        int value = (day << 10) | (minutes / 2);
        return new int[] {(value >> 16) & 0xff, (value >> 8) & 0xff, value & 0xff};
    }

    private void put(int at, Object... parts) {
        for (Object part : parts) {
            for (int value : part instanceof int[] ? (int[]) part : new int[] {(Integer) part}) {
                image[at++] = (byte) value;
            }
        }
    }

    /**
     * Answers one command APDU as the card would.
     *
     * @throws TagLostException once the card has left the field.
     */
    public synchronized byte[] transceive(byte[] apdu) throws TagLostException {
        if (!present) {
            throw new TagLostException("Card removed");
        }
        if (Arrays.equals(apdu, SUPPRESS_PRESENCE_CHECK)) {
            return status(0x9000);
        }
        if (apdu.length < 5 || apdu[0] != 0) {
            return status(0x6E00);
        }
        int offset = ((apdu[2] & 0xff) << 8) | (apdu[3] & 0xff);
        int length = apdu[4] == 0 ? 256 : apdu[4] & 0xff;
        switch (apdu[1]) {
            case (byte) 0xA4:
                selected = Arrays.equals(Arrays.copyOfRange(apdu, 5, Math.min(apdu.length, 5 + length)), AID);
                return status(selected ? 0x9000 : 0x6A82);
            case (byte) 0xB0:
                if (!selected) {
                    return status(0x6985);
                }
                if (offset + length > image.length) {
                    return status(0x6B00);
                }
                byte[] answer = Arrays.copyOfRange(image, offset, offset + length + 2);
                answer[length] = (byte) 0x90;
                answer[length + 1] = 0;
                return answer;
            case (byte) 0xD6:
                if (!selected) {
                    return status(0x6985);
                }
                if (removeOnWrite) {
                    present = false;
                    throw new TagLostException("Card removed");
                }
                if (offset + length > image.length || apdu.length != 5 + length) {
                    return status(0x6700);
                }
                System.arraycopy(apdu, 5, image, offset, length);
                return status(0x9000);
            default:
                return status(0x6D00);
        }
    }

    private static byte[] status(int sw) {
        return new byte[] {(byte) (sw >> 8), (byte) sw};
    }

    public boolean isPresent() {
        return present;
    }

    /** The card leaves the field when the reader first tries to write to it. */
    public void removeOnWrite() {
        removeOnWrite = true;
    }
}
