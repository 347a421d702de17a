package com.ixmeto.rtd.enabler.types.itso;

/**
 * A product read from the card.
 */
public abstract class Product {
    /**
     * @return the directory entry the product was read through, or null if it has none.
     */
    public abstract DirEntry getDirEntry();
}
