package com.ixmeto.rtd.enabler;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.ixmeto.rtd.enabler.callback.IDetectCardCallback;
import com.ixmeto.rtd.enabler.common.OtherUtils;
import com.ixmeto.rtd.enabler.types.Outcome;
import com.ixmeto.rtd.enabler.types.RTDEException;
import com.ixmeto.rtd.enabler.types.card.APDUHelper;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * Turns a discovered tag into the current card: connects it, reads it and tells the callback.
 */
public final class TagIntentHandler {
    /** Intent extra naming the reader that found the tag. */
    public static final String READER_NAME_KEY = "com.ixmeto.rtd.enabler.READER_NAME";
    private static final Logger LOG = Logger.getLogger(TagIntentHandler.class.getName());

    private TagIntentHandler() {}

    /**
     * Reads the tag in the intent's {@link NfcAdapter#EXTRA_TAG}. Only IsoDep tags are ITSO cards
     * here; any other tag is reported as ERROR_RTD_CARD_NOT_SUPPORTED.
     */
    public static void handleIntent(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        IDetectCardCallback callback = CardRegistry.getInstance().getCallback();
        IsoDep isoDep = tag == null ? null : IsoDep.get(tag);
        try {
            if (isoDep == null) {
                throw new RTDEException(new Outcome(null, Outcome.Code.ERROR_RTD_CARD_NOT_SUPPORTED), "Not an IsoDep tag");
            }
            try {
                isoDep.connect();
            } catch (IOException e) {
                throw new RTDEException(new Outcome(null, Outcome.Code.ERROR_CM_IO), "Failed to connect", e);
            }
            IsoDepDetectionHook hook = EnablerCore.getIsoDepDetectionHook();
            APDUHelper helper = hook == null ? null : hook.onIsoDepDetected(isoDep);
            ITSOCard card = new ITSOCard(helper != null ? helper : new AndroidAPDUHelper(isoDep), CardType.ITSO,
                    intent.getStringExtra(READER_NAME_KEY));
            card.refreshCard();
            CardRegistry.getInstance().setCard(card);
            if (callback != null) {
                callback.onCardDetected(card.getCardInformation());
            }
        } catch (RTDEException e) {
            LOG.warning("Card detection failed: " + e.getOutcome());
            LOG.fine(OtherUtils.getStackTrace(e));
            if (callback != null) {
                callback.onCardDetectionError(e.getOutcome().getCode());
            }
        }
    }
}
