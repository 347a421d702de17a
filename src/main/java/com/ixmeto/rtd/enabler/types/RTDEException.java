/*
 * Carries an Outcome alongside an ordinary exception message, so a caller catching the failure can
 * read the stage and code to report through getOutcome.
 */
package com.ixmeto.rtd.enabler.types;

/**
 * A failure that carries the outcome to report.
 */
public class RTDEException extends Exception {
    private static final long serialVersionUID = 1L;
    private final Outcome outcome;

    public RTDEException(Outcome outcome, String message) {
        super(message);
        this.outcome = outcome;
    }

    public RTDEException(Outcome outcome, String message, Throwable cause) {
        super(message, cause);
        this.outcome = outcome;
    }

    public Outcome getOutcome() {
        return outcome;
    }
}
