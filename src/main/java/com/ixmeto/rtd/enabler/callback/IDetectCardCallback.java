package com.ixmeto.rtd.enabler.callback;

import com.ixmeto.rtd.enabler.types.Outcome;
import com.ixmeto.rtd.enabler.types.card.CardInformation;

/**
 * Told about cards as they come and go. Called on the thread that detected the card.
 */
public interface IDetectCardCallback {
    void onCardDetected(CardInformation cardInformation);

    void onCardRemoved(CardInformation cardInformation);

    void onCardDetectionError(Outcome.Code code);
}
