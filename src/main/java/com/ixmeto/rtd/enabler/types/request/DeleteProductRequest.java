package com.ixmeto.rtd.enabler.types.request;

import org.simpleframework.xml.Root;

/**
 * Deletes a product from a card; parameters name the product.
 */
@Root(name = "DeleteProduct")
public class DeleteProductRequest extends ParamsRequest {
    private static final long serialVersionUID = 1L;

    public DeleteProductRequest(String cardId) {
        super(cardId);
    }
}
