package com.ixmeto.rtd.enabler.types.response;

import java.io.Serializable;

/**
 * Base of the server's responses.
 */
public abstract class BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;
}
