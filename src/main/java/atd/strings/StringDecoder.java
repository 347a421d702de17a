package atd.strings;

/**
 * Gives each encoded string constant a stand-in name; the encoded text itself is never decoded.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(long encoded) {
        return "str:" + encoded;
    }
}
