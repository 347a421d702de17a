package com.ixmeto.rtd.enabler.common;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Byte helpers: upper-case hex strings, bit tests and joining of sector data.
 */
public final class ByteUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ByteUtils() {}

    public static String byteArrayToString(byte[] data) {
        return byteArrayToString(data, 0, data.length);
    }

    /**
     * @return the upper-case hex of <code>len</code> bytes from <code>off</code>.
     */
    public static String byteArrayToString(byte[] data, int off, int len) {
        StringBuilder out = new StringBuilder(len * 2);
        for (int i = off; i < off + len; i++) {
            out.append(HEX[(data[i] >> 4) & 0x0f]).append(HEX[data[i] & 0x0f]);
        }
        return out.toString();
    }

    /**
     * Parses hex text (either case, two digits per byte).
     *
     * @throws IllegalArgumentException if the text is not whole hex bytes.
     */
    public static byte[] stringToByteArray(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd length hex string: " + hex);
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not a hex string: " + hex);
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /**
     * Bit 0 is the lowest bit; bit 7 is the sign bit of a negative byte.
     */
    public static boolean isBitSet(byte b, int bit) {
        return ((b >> bit) & 1) != 0;
    }

    /**
     * @return the byte read as unsigned.
     */
    public static short b2s(byte b) {
        return (short) (b & 0xff);
    }

    /**
     * @return the unsigned big-endian 16-bit value at <code>offset</code>.
     */
    public static int word(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }

    /**
     * Joins the arrays, then takes <code>count</code> bytes from <code>start</code> (null: to the end).
     */
    public static byte[] concat(int start, Integer count, List<byte[]> parts) {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            joined.write(part, 0, part.length);
        }
        byte[] all = joined.toByteArray();
        return Arrays.copyOfRange(all, start, count == null ? all.length : start + count);
    }

    public static byte[] concat(int start, List<byte[]> parts) {
        return concat(start, null, parts);
    }
}
