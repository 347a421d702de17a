package com.ixmeto.rtd.enabler.types.request;

import org.simpleframework.xml.Root;

/**
 * Deducts value (in minor units) from a product's stored travel rights.
 */
@Root(name = "DeductSTRValue")
public class DeductSTRRequest extends ProductChangeRequest {
    private static final long serialVersionUID = 1L;

    public DeductSTRRequest(String cardId, String creatingIsamId, String creatingIsamSeqNum, int amount) {
        super(cardId, creatingIsamId, creatingIsamSeqNum);
        addParam("Amount", amount);
    }
}
