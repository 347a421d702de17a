package com.ixmeto.rtd.enabler.types.request;

import com.ixmeto.rtd.enabler.types.Outcome;

import java.io.Serializable;

/**
 * A request that can be sent in a {@link RequestMessage}.
 */
public interface Request extends Serializable {
    /**
     * @return null if the request is complete, otherwise a DENIED_PARAMETER_VALIDATION outcome.
     */
    Outcome validate();
}
