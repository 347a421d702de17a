package com.ixmeto.rtd.enabler.types.request;

import org.simpleframework.xml.Root;

/**
 * Cancels the card's pending changes; parameters narrow what is cancelled.
 */
@Root(name = "Cancel")
public class CancelRequest extends ParamsRequest {
    private static final long serialVersionUID = 1L;

    public CancelRequest(String cardId) {
        super(cardId);
    }
}
