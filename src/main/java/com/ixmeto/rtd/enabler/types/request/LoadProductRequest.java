/*
 * Builds a LoadProduct request whose nested Product element names the product to load and holds
 * its parameters.
 */
package com.ixmeto.rtd.enabler.types.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Loads a new product, named by its product ID, onto a card.
 */
@Root(name = "LoadProduct")
public class LoadProductRequest extends ModifyRequest {
    private static final long serialVersionUID = 1L;

    @Element(name = "Product")
    private Product product = new Product();

    public LoadProductRequest(String cardId, String productId) {
        this.cardId = cardId;
        product.setProductName(productId);
    }

    /**
     * Parameters go into the nested Product element, not the request's top level; each value
     * becomes text through String.valueOf.
     */
    @Override
    public ModifyRequest addParam(String paramName, Object value) {
        product.addParam(paramName, String.valueOf(value));
        return this;
    }
}
