/*
 * Builds an UpdatePassExpiryDate request for the pass named by its creating ISAM's ID and sequence
 * number, and passes the new date unchecked as an ExpiryDate parameter.
 */
package com.ixmeto.rtd.enabler.types.request;

import org.simpleframework.xml.Root;

/**
 * Moves the expiry date (yyyy-MM-dd) of a pass.
 */
@Root(name = "UpdatePassExpiryDate")
public class UpdatePassExpiryDateRequest extends ProductChangeRequest {
    private static final long serialVersionUID = 1L;

    public UpdatePassExpiryDateRequest(String cardId, String creatingIsamId, String creatingIsamSeqNum, String expiryDate) {
        super(cardId, creatingIsamId, creatingIsamSeqNum);
        addParam("ExpiryDate", expiryDate);
    }
}
