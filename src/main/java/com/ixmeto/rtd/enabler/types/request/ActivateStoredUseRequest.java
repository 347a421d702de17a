package com.ixmeto.rtd.enabler.types.request;

import org.simpleframework.xml.Root;

/**
 * Activates a stored ticket on a card; parameters name the product.
 */
@Root(name = "ActivateStoredUse")
public class ActivateStoredUseRequest extends ParamsRequest {
    private static final long serialVersionUID = 1L;

    public ActivateStoredUseRequest(String cardId) {
        super(cardId);
    }
}
