/*
 * Sends command APDUs to an IsoDep tag, logs both directions and turns tag loss or other I/O
 * failures into RTDEException outcome codes. One exact command also starts a background thread on
 * devices reporting the "com.nxp.mifare" feature. That thread fires empty transceives every 100 ms
 * so the tag stays busy, and any other command interrupts it first. Both suppression helpers are
 * called only from the synchronized sendAPDU, so the thread field changes under the object lock.
 */
package com.ixmeto.rtd.enabler;

import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import com.ixmeto.rtd.enabler.common.ByteUtils;
import com.ixmeto.rtd.enabler.types.Outcome;
import com.ixmeto.rtd.enabler.types.RTDEException;
import com.ixmeto.rtd.enabler.types.card.APDUHelper;
import com.ixmeto.rtd.enabler.types.card.APDUResponse;

import java.io.IOException;
import java.util.Arrays;

class AndroidAPDUHelper extends TagWrapper<IsoDep> {
    private Thread suppressThread = null;
    /**
     * Only an array equal in length and every byte matches this; any other command stops
     * suppression instead.
     */
    private final byte[] startSuppressionCommand = new byte[]{(byte)0x90, 0x0A, 0x00, 0x00, 0x01, 0x01, 0x00};

    public AndroidAPDUHelper(IsoDep tag) {
        super(tag);
    }

    /**
     * On NXP MIFARE devices, keeps the tag busy with empty transceives so the platform presence check is suppressed.
     */
    private void startPresenceSuppression() {
        // only needed on NXP devices
        if (!AndroidConfigManager.appContext.getPackageManager().hasSystemFeature("com.nxp.mifare")) {
            return;
        }
        APDUHelper.logger.fine("StartSupressPresenceCheck");
        // Interrupting the earlier thread means a repeated start command replaces the running loop
        // instead of adding a second one.
        if (suppressThread != null) {
            suppressThread.interrupt();
        }
        suppressThread = new Thread() {
            @Override
            public final void run() {
                // If the loop is never interrupted, 100 passes with 100 ms sleeps end it after
                // roughly ten seconds.
                for (int i = 0; i < 100; i++) {
                    // stop once this suppression thread has been interrupted
                    if (isInterrupted()) {
                        return;
                    }
                    try {
                        APDUHelper.logger.finest("Firing Empty Transceive: " + i);
                        // Any failure from this empty transceive is ignored, so the loop keeps
                        // going.
                        getTagTechnology().transceive(new byte[]{});
                    } catch (Exception e) {
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // Sleep throws when interrupted and clears the flag, so returning here is
                        // what ends the thread mid-sleep.
                        return;
                    }
                }
            }
        };
        suppressThread.start();
    }

    private void stopPresenceSuppression() {
        if (suppressThread != null) {
            APDUHelper.logger.finest("StopSupressPresenceCheck");
            suppressThread.interrupt();
            suppressThread = null;
        }
    }

    @Override
    public synchronized APDUResponse sendAPDU(byte[] commandApdu) throws RTDEException {
        try {
            // Arrays.equals is false for null, so a null command stops suppression and then fails
            // the length check below.
            if (Arrays.equals(commandApdu, startSuppressionCommand)) {
                startPresenceSuppression();
            } else {
                stopPresenceSuppression();
            }
            if (commandApdu == null || commandApdu.length == 0) {
                throw new IllegalArgumentException("APDU cannot be null or 0-length");
            }
            APDUHelper.logger.finest("NFC->CM: " + ByteUtils.byteArrayToString(commandApdu));
            APDUResponse response = new APDUResponse(getTagTechnology().transceive(commandApdu));
            APDUHelper.logger.finest("NFC<-CM: " + ByteUtils.byteArrayToString(response.bytes) + "," + response.swBytes);
            return response;
        } catch (TagLostException e) {
            throw new RTDEException(new Outcome(null, Outcome.Code.ERROR_CM_NOT_PRESENT), "Card removed while sending APDUs", e);
        } catch (IOException e) {
            throw new RTDEException(new Outcome(null, Outcome.Code.ERROR_CM_IO), "Exception while sending APDUs", e);
        }
    }
}
