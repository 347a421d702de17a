// Stand-in for the Cardinal Mobile SDK (not served): the init listener.
package com.cardinalcommerce.cardinalmobilesdk.services;

import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse;

public interface CardinalInitService {
    void onSetupCompleted(String consumerSessionId);

    void onValidated(ValidateResponse validateResponse, String serverJwt);
}
