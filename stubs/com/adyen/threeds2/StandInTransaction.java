// Stand-in for the Adyen 3DS2 Android SDK (not served): the transaction the service makes. Its
// fingerprint holds fresh ids, the device's details and a new EC P-256 ephemeral key. No challenge
// screen is shown: the ACS signed content gives the outcome ("cancel", "timeout", "protocolError",
// "runtimeError", else the transaction status), reported later on the main thread.
package com.adyen.threeds2;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import com.adyen.threeds2.parameters.ChallengeParameters;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Locale;
import java.util.UUID;

final class StandInTransaction implements Transaction {
    /**
     * The id is fixed per loaded class, so it is new for each test process; the SDK keeps its app
     * id for the installation.
     */
    private static final String SDK_APP_ID = UUID.randomUUID().toString();
    private final AuthenticationRequestParameters parameters;

    StandInTransaction() {
        // This stub sends the device data as plain Base64 JSON; the SDK sends it encrypted for the
        // directory server.
        String deviceData = "{\"manufacturer\":\"" + Build.MANUFACTURER + "\",\"model\":\"" + Build.MODEL
                + "\",\"sdkInt\":" + Build.VERSION.SDK_INT + ",\"locale\":\"" + Locale.getDefault() + "\"}";
        parameters = new AuthenticationRequestParameters(SDK_APP_ID,
                Base64.encodeToString(deviceData.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                "3DS_LOA_SDK_STANDIN_000001", UUID.randomUUID().toString(), ephemeralKey());
    }

    @Override
    public AuthenticationRequestParameters getAuthenticationRequestParameters() {
        return parameters;
    }

    @Override
    public void doChallenge(Activity activity, ChallengeParameters challengeParameters, ChallengeStatusReceiver receiver, int timeOutMinutes) {
        String content = challengeParameters.getAcsSignedContent();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (challengeParameters.getAcsTransactionID() == null || content == null) {
                receiver.protocolError(new ProtocolErrorEvent());
            } else if (content.equals("cancel")) {
                receiver.cancelled();
            } else if (content.equals("timeout")) {
                receiver.timedout();
            } else if (content.equals("protocolError")) {
                receiver.protocolError(new ProtocolErrorEvent());
            } else if (content.equals("runtimeError")) {
                receiver.runtimeError(new RuntimeErrorEvent());
            } else {
                receiver.completed(new CompletionEvent(content));
            }
        });
    }

    /**
     * The body is empty here; the SDK's close releases the transaction's resources.
     */
    @Override
    public void close() {
    }

    private static String ephemeralKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            ECPublicKey key = (ECPublicKey) generator.generateKeyPair().getPublic();
            return "{\"kty\":\"EC\",\"crv\":\"P-256\",\"x\":\"" + coordinate(key.getW().getAffineX())
                    + "\",\"y\":\"" + coordinate(key.getW().getAffineY()) + "\"}";
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A coordinate as JWK has it: 32 big-endian bytes, base64url without padding. */
    private static String coordinate(BigInteger value) {
        byte[] bytes = value.toByteArray();
        byte[] fixed = new byte[32];
        int length = Math.min(bytes.length, 32);
        System.arraycopy(bytes, bytes.length - length, fixed, 32 - length, length);
        return Base64.encodeToString(fixed, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
