// Stand-in for the Cardinal Mobile SDK (not served): a validate response.
package com.cardinalcommerce.cardinalmobilesdk.models;

public final class ValidateResponse {
    private final CardinalActionCode actionCode;

    public ValidateResponse(CardinalActionCode actionCode) {
        this.actionCode = actionCode;
    }

    public CardinalActionCode getActionCode() {
        return actionCode;
    }
}
