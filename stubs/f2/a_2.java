// Stand-in for the Cardinal Mobile SDK (not served): its entry point, under the name its callers use.
// configure = c, init = e, cca_continue = a, cleanup = b, getInstance = d. No UI is shown: a challenge
// is decided from its payload ("cancel…" cancels, "fail…" fails, anything else succeeds).
package f2;

import android.app.Activity;
import android.content.Context;
import com.cardinalcommerce.shared.models.exceptions.SDKNotInitializedException;
import i2.b_2;
import i2.f_2;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private b_2 configuration;

    private a_2() {
    }

    public static a_2 d() {
        return INSTANCE;
    }

    public synchronized void c(Context context, b_2 configuration) {
        this.configuration = configuration;
    }

    public synchronized void b() {
        if (configuration == null) {
            throw new SDKNotInitializedException();
        }
        configuration = null;
    }

    /** Starts a session with the JWT; the consumer session id is derived from it. */
    public void e(String jwt, j2.a_2 listener) {
        boolean configured;
        synchronized (this) {
            configured = configuration != null;
        }
        if (!configured || jwt == null || jwt.trim().isEmpty()) {
            listener.a(new f_2(i2.a_2.ERROR), null);
            return;
        }
        listener.b(UUID.nameUUIDFromBytes(jwt.getBytes(StandardCharsets.UTF_8)).toString());
    }

    /** Runs the challenge of a transaction and reports it to the receiver. */
    public void a(String transactionId, String payload, Activity activity, j2.b_2 receiver) {
        if (payload.startsWith("cancel")) {
            receiver.a(activity, new f_2(i2.a_2.CANCEL), null);
        } else if (payload.startsWith("fail")) {
            receiver.a(activity, new f_2(i2.a_2.FAILURE), null);
        } else {
            receiver.a(activity, new f_2(i2.a_2.SUCCESS), transactionId + "." + payload);
        }
    }
}
