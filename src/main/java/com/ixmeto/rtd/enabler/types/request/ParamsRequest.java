/*
 * Base for requests whose details travel as a list of name-value parameters, written inline as
 * sibling elements.
 */
package com.ixmeto.rtd.enabler.types.request;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;

/**
 * A change to a card whose details travel as named parameters.
 */
public abstract class ParamsRequest extends ModifyRequest {
    private static final long serialVersionUID = 1L;

    @ElementList(inline = true, required = false)
    private ArrayList<Param> params = new ArrayList<Param>();

    ParamsRequest(String cardId) {
        this.cardId = cardId;
    }

    @Override
    public ModifyRequest addParam(String paramName, Object value) {
        // String.valueOf turns a null value into the text "null"; duplicate names are kept.
        params.add(new Param(paramName, String.valueOf(value)));
        return this;
    }
}
