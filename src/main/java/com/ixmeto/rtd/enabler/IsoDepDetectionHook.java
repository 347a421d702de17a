package com.ixmeto.rtd.enabler;

import android.nfc.tech.IsoDep;

import com.ixmeto.rtd.enabler.types.card.APDUHelper;

/**
 * Lets an app carry the APDUs to a detected IsoDep device itself.
 */
public interface IsoDepDetectionHook {
    /**
     * @param isoDep the connected device.
     * @return the transport to use, or null for the enabler's own.
     */
    APDUHelper onIsoDepDetected(IsoDep isoDep);
}
