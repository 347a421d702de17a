package com.ixmeto.rtd.enabler.types;

import java.io.Serializable;

/**
 * The result of an enabler operation: the stage it reached, a code and an optional message.
 */
public class Outcome implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The stage an operation had reached. */
    public enum State {
        START, QUERY, SESSION
    }

    public enum Code {
        SUCCESS,
        GENERIC_ERROR,
        /** The card (CM) is not, or no longer, in the field. */
        ERROR_CM_NOT_PRESENT,
        ERROR_CM_IO,
        ERROR_RTD_CARD_NOT_SUPPORTED,
        DENIED_PARAMETER_VALIDATION,
        ERROR_NO_CONNECTION,
        ERROR_SERVER
    }

    private final State state;
    private final Code code;
    private final String message;

    /**
     * @param state may be null when no stage applies.
     */
    public Outcome(State state, Code code) {
        this(state, code, null);
    }

    public Outcome(State state, Code code, String message) {
        this.state = state;
        this.code = code;
        this.message = message;
    }

    public State getState() {
        return state;
    }

    public Code getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "Outcome [state=" + state + ", code=" + code + ", message=" + message + "]";
    }
}
