/*
 * Builds an AddStoredUse request for the product named by its creating ISAM's ID and sequence
 * number, and sends the number of rides as a Count parameter.
 */
package com.ixmeto.rtd.enabler.types.request;

import org.simpleframework.xml.Root;

/**
 * Adds rides to a product.
 */
@Root(name = "AddStoredUse")
public class AddStoredUseRequest extends ProductChangeRequest {
    private static final long serialVersionUID = 1L;

    public AddStoredUseRequest(String cardId, String creatingIsamId, String creatingIsamSeqNum, int count) {
        super(cardId, creatingIsamId, creatingIsamSeqNum);
        addParam("Count", count);
    }
}
