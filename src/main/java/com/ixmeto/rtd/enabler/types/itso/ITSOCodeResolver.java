package com.ixmeto.rtd.enabler.types.itso;

/**
 * Resolves the raw codes stored on the card.
 */
public final class ITSOCodeResolver {
    private ITSOCodeResolver() {}

    /** The type of the transaction that wrote a value record. */
    public enum EventTypeCode {
        UNKNOWN(0), ISSUE(1), USE_STORED_TICKET(2), ACTIVATE_STORED_TICKET(3), ADD_VALUE(4);

        private final int code;

        EventTypeCode(int code) {
            this.code = code;
        }

        public static EventTypeCode fromCode(int code) {
            for (EventTypeCode type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }
}
