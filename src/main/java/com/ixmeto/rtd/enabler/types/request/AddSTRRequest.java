package com.ixmeto.rtd.enabler.types.request;

import org.simpleframework.xml.Root;

/**
 * Adds value (in minor units) to a product's stored travel rights.
 */
@Root(name = "AddSTRValue")
public class AddSTRRequest extends ProductChangeRequest {
    private static final long serialVersionUID = 1L;

    public AddSTRRequest(String cardId, String creatingIsamId, String creatingIsamSeqNum, int amount) {
        super(cardId, creatingIsamId, creatingIsamSeqNum);
        addParam("Amount", amount);
    }
}
