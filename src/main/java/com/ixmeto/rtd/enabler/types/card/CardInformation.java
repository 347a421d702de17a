/*
 * Bundles what one card read produced (the shell, the card type and the product directory entries)
 * into one holder whose getters hand them back.
 */
package com.ixmeto.rtd.enabler.types.card;

import com.ixmeto.rtd.enabler.CardType;
import com.ixmeto.rtd.enabler.types.itso.IPEDirEntry;
import com.ixmeto.rtd.enabler.types.itso.ITSOShell;

import java.util.ArrayList;
import java.util.List;

/**
 * What a card read gives: the shell and the directory entries of its products.
 */
public class CardInformation {
    private final ITSOShell shell;
    private final CardType cardType;
    private final List<IPEDirEntry> entries;

    public CardInformation(ITSOShell shell, CardType cardType, List<IPEDirEntry> entries) {
        this.shell = shell;
        this.cardType = cardType;
        this.entries = entries;
    }

    public ITSOShell getShellHeader() {
        return shell;
    }

    public CardType getCardType() {
        return cardType;
    }

    /**
     * Returns a fresh copy on each call, so callers may sort or trim it without changing the
     * stored list; the entries themselves are shared.
     */
    public List<IPEDirEntry> getIPEHeaderList() {
        return new ArrayList<IPEDirEntry>(entries);
    }
}
