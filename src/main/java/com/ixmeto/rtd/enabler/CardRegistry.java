package com.ixmeto.rtd.enabler;

import com.ixmeto.rtd.enabler.callback.IDetectCardCallback;
import com.ixmeto.rtd.enabler.types.card.CardInformation;

/**
 * The card in the field and the callback told about cards.
 */
public final class CardRegistry {
    private static final CardRegistry INSTANCE = new CardRegistry();
    private ITSOCard card;
    private IDetectCardCallback callback;

    private CardRegistry() {}

    public static CardRegistry getInstance() {
        return INSTANCE;
    }

    synchronized ITSOCard getCard() {
        return card;
    }

    synchronized void setCard(ITSOCard card) {
        this.card = card;
    }

    synchronized IDetectCardCallback getCallback() {
        return callback;
    }

    synchronized void setCallback(IDetectCardCallback callback) {
        this.callback = callback;
    }

    /**
     * The card has left the field: it stops being the current card and the callback is told.
     */
    public void onCardClosed(BaseCard closed) {
        IDetectCardCallback told;
        CardInformation information;
        synchronized (this) {
            if (closed != card) {
                return;
            }
            information = card.getCardInformation();
            card = null;
            told = callback;
        }
        if (told != null && information != null) {
            told.onCardRemoved(information);
        }
    }
}
