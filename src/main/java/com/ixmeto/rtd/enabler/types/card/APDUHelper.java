package com.ixmeto.rtd.enabler.types.card;

import com.ixmeto.rtd.enabler.types.RTDEException;

import java.util.logging.Logger;

/**
 * Transport of APDUs to one card.
 */
public interface APDUHelper {
    Logger logger = Logger.getLogger(APDUHelper.class.getName());

    APDUResponse sendAPDU(byte[] command) throws RTDEException;

    void close();

    boolean isConnected();

    /** Drops anything cached for the card, e.g. when its contents are to be read again. */
    void invalidate();
}
