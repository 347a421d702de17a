package com.ixmeto.rtd.enabler.types.request;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

/**
 * A change to the product that an ISAM created (its instance ID); the amounts travel as named
 * parameters.
 */
public abstract class ProductChangeRequest extends SpecificProductRequest {
    private static final long serialVersionUID = 1L;

    @ElementList(inline = true, required = false)
    private ArrayList<Param> params = new ArrayList<Param>();

    ProductChangeRequest(String cardId, String creatingIsamId, String creatingIsamSeqNum) {
        this.cardId = cardId;
        this.creatingIsamId = creatingIsamId;
        this.creatingIsamSeqNum = creatingIsamSeqNum;
    }

    @Override
    public ModifyRequest addParam(String paramName, Object value) {
        params.add(new Param(paramName, String.valueOf(value)));
        return this;
    }
}
