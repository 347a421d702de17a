// Stand-in for the Cardinal Mobile SDK (not served): its entry point. No UI is shown: a challenge
// is decided from its payload ("cancel…" cancels, "fail…" fails, anything else succeeds).
package com.cardinalcommerce.cardinalmobilesdk;

import android.app.Activity;
import android.content.Context;
import com.cardinalcommerce.shared.models.exceptions.SDKNotInitializedException;
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalActionCode;
import com.cardinalcommerce.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.cardinalcommerce.cardinalmobilesdk.models.ValidateResponse;
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalInitService;
import com.cardinalcommerce.cardinalmobilesdk.services.CardinalValidateReceiver;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class Cardinal {
    private static final Cardinal INSTANCE = new Cardinal();
    private CardinalConfigurationParameters configuration;

    private Cardinal() {
    }

    public static Cardinal getInstance() {
        return INSTANCE;
    }

    public synchronized void configure(Context context, CardinalConfigurationParameters configuration) {
        this.configuration = configuration;
    }

    public synchronized void cleanup() {
        if (configuration == null) {
            throw new SDKNotInitializedException();
        }
        configuration = null;
    }

    /** Starts a session with the JWT; the consumer session id is derived from it. */
    public void init(String jwt, CardinalInitService listener) {
        boolean configured;
        synchronized (this) {
            configured = configuration != null;
        }
        if (!configured || jwt == null || jwt.trim().isEmpty()) {
            listener.onValidated(new ValidateResponse(CardinalActionCode.ERROR), null);
            return;
        }
        listener.onSetupCompleted(UUID.nameUUIDFromBytes(jwt.getBytes(StandardCharsets.UTF_8)).toString());
    }

    /** Runs the challenge of a transaction and reports it to the receiver. */
    public void cca_continue(String transactionId, String payload, Activity activity, CardinalValidateReceiver receiver) {
        if (payload.startsWith("cancel")) {
            receiver.onValidated(activity, new ValidateResponse(CardinalActionCode.CANCEL), null);
        } else if (payload.startsWith("fail")) {
            receiver.onValidated(activity, new ValidateResponse(CardinalActionCode.FAILURE), null);
        } else {
            receiver.onValidated(activity, new ValidateResponse(CardinalActionCode.SUCCESS), transactionId + "." + payload);
        }
    }
}
