/*
 * Builds a DeductStoredUse request for the product named by its creating ISAM's ID and sequence
 * number, and sends the rides to take as a Count parameter.
 */
package com.ixmeto.rtd.enabler.types.request;

import org.simpleframework.xml.Root;

/**
 * Takes rides from a product.
 */
@Root(name = "DeductStoredUse")
public class DeductStoredUseRequest extends ProductChangeRequest {
    private static final long serialVersionUID = 1L;

    public DeductStoredUseRequest(String cardId, String creatingIsamId, String creatingIsamSeqNum, int count) {
        super(cardId, creatingIsamId, creatingIsamSeqNum);
        addParam("Count", count);
    }
}
