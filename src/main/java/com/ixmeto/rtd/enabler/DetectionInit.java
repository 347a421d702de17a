package com.ixmeto.rtd.enabler;

/**
 * Chooses how cards are detected.
 */
class DetectionInit {
    /**
     * @param mode 0: the device's NFC reader in reader mode, the one kind Android offers.
     */
    void init(int mode) {
        DetectionManager.setInstance(new NfcReaderManager());
    }
}
