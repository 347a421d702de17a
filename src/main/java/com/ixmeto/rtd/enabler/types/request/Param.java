package com.ixmeto.rtd.enabler.types.request;

import java.io.Serializable;

/**
 * A named parameter; {@link ProductParamsConverter} writes it as an element of that name.
 */
class Param implements Serializable {
    private static final long serialVersionUID = 1L;
    final String name;
    final String value;

    Param(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
