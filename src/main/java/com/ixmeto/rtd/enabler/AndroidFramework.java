/*
 * Implements the framework calls over the card that CardRegistry holds. The callback form
 * registers a listener and may report an already connected card at once. The blocking forms
 * require a connected card and read from it.
 */
package com.ixmeto.rtd.enabler;

import com.ixmeto.rtd.enabler.callback.IDetectCardCallback;
import com.ixmeto.rtd.enabler.types.Outcome;
import com.ixmeto.rtd.enabler.types.RTDEException;
import com.ixmeto.rtd.enabler.types.card.CardInformation;
import com.ixmeto.rtd.enabler.types.itso.IPEDirEntry;
import com.ixmeto.rtd.enabler.types.itso.Product;
import com.ixmeto.rtd.enabler.types.itso.ipe.IPEFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework on Android's NFC reader: cards arrive through {@link TagIntentHandler} and are held
 * by {@link CardRegistry}.
 */
public class AndroidFramework implements IITSOFramework {
    @Override
    public void detectCard(IDetectCardCallback callback, boolean reportPresentCard) {
        CardRegistry registry = CardRegistry.getInstance();
        // Set before the present-card check, so later cards reach this callback even when none is
        // present now. A null callback clears the previous one.
        registry.setCallback(callback);
        ITSOCard card = registry.getCard();
        if (reportPresentCard && callback != null && card != null && card.isConnected()) {
            callback.onCardDetected(card.getCardInformation());
        }
    }

    @Override
    public CardInformation detectCard(boolean useLastRead) throws RTDEException {
        ITSOCard card = presentCard();
        // When useLastRead is false, the card is re-read first; when it is true, the information
        // already held is returned.
        if (!useLastRead) {
            card.refreshCard();
        }
        return card.getCardInformation();
    }

    @Override
    public List<Product> getProducts(IPEDirEntry... entries) throws RTDEException {
        ITSOCard card = presentCard();
        List<Product> products = new ArrayList<Product>();
        for (IPEDirEntry entry : entries) {
            // Gives one Product per entry, in entry order; an exception from any read ends the
            // call with no partial list.
            products.add(IPEFactory.create(entry, card.readSectors(entry)));
        }
        return products;
    }

    private static ITSOCard presentCard() throws RTDEException {
        ITSOCard card = CardRegistry.getInstance().getCard();
        // A card that is registered but no longer connected counts as absent.
        if (card == null || !card.isConnected()) {
            throw new RTDEException(new Outcome(null, Outcome.Code.ERROR_CM_NOT_PRESENT), "No card present");
        }
        return card;
    }
}
