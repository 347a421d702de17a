/*
 * Brings a card up to date with its pending server-side requests on a single daemon worker. A run
 * checks the configuration and that the present card has the requested ISRN, posts a query for
 * that card, and then holds one APDU session per pending request. All HTTP goes through post,
 * which applies the configured TLS context and timeout. Each failure becomes the Outcome handed to
 * onComplete.
 */
package com.ixmeto.rtd.enabler;

import com.ixmeto.rtd.enabler.callback.ITransactionControllerCallback;
import com.ixmeto.rtd.enabler.common.ByteUtils;
import com.ixmeto.rtd.enabler.types.Outcome;
import com.ixmeto.rtd.enabler.types.RTDEException;
import com.ixmeto.rtd.enabler.types.card.APDUResponse;
import com.ixmeto.rtd.enabler.types.request.QueryRequest;
import com.ixmeto.rtd.enabler.types.request.RequestMessage;
import com.ixmeto.rtd.enabler.types.response.ResponseMessage;
import com.ixmeto.rtd.enabler.types.response.UpdateRequestResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Runs pending requests on one worker thread. A run asks the RTD server (RTD_SERVER_URL) for the
 * card's pending requests, then holds one RTD session per request: the enabler posts the start
 * message and the card's ISRN to <code>&lt;RTD_SERVER_URL&gt;/rtd/&lt;RequestId&gt;</code>; the
 * server answers with APDUs (hex, one per line), which go to the card and whose responses (data
 * and status word in hex, one per line) are posted back, until the server answers with a response
 * message instead, which ends the session.
 */
public final class TransactionController implements ITransactionController {
    private static final Logger LOG = Logger.getLogger(TransactionController.class.getName());
    private static final TransactionController INSTANCE = new TransactionController();
    /** Tries of one session while the server cannot be reached. */
    private static final int SESSION_ATTEMPTS = 3;

    /**
     * With a single thread, queued runs go in submission order and never use the card
     * concurrently. The daemon flag keeps the thread from holding the JVM open.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "rtd-transactions");
        thread.setDaemon(true);
        return thread;
    });

    private TransactionController() {}

    public static TransactionController getInstance() {
        return INSTANCE;
    }

    @Override
    public void performPendingRequests(final String isrn, CardType cardType, final ITransactionControllerCallback callback) {
        // Expected failures come back from run as an Outcome. Unexpected runtime exceptions become
        // GENERIC_ERROR here, so onComplete still follows.
        worker.execute(() -> {
            Outcome outcome;
            try {
                outcome = run(isrn, callback);
            } catch (RuntimeException e) {
                LOG.warning("Pending requests of " + isrn + " failed: " + e);
                outcome = new Outcome(null, Outcome.Code.GENERIC_ERROR, e.toString());
            }
            callback.onComplete(outcome);
        });
    }

    /**
     * Reports failures as a returned Outcome rather than by throwing. The early checks use
     * State.START and come before onCardDetected, so the callback hears onCardDetected only for
     * the right card.
     */
    private Outcome run(String isrn, ITransactionControllerCallback callback) {
        ConfigManager config = ConfigManager.getInstance();
        if (config == null) {
            return new Outcome(Outcome.State.START, Outcome.Code.GENERIC_ERROR, "Enabler not initialised");
        }
        if (!config.hasConnection()) {
            return new Outcome(Outcome.State.START, Outcome.Code.ERROR_NO_CONNECTION);
        }
        ITSOCard card = CardRegistry.getInstance().getCard();
        // The registered card must still be connected and carry the requested ISRN. Otherwise the
        // run stops as ERROR_CM_NOT_PRESENT before any server call.
        if (card == null || !card.isConnected() || !card.getRTDId().equals(isrn)) {
            return new Outcome(Outcome.State.START, Outcome.Code.ERROR_CM_NOT_PRESENT, "Card " + isrn + " is not present");
        }
        callback.onCardDetected();
        QueryRequest query = new QueryRequest(QueryMode.QUERY_INCOMING_CARD, isrn);
        Outcome invalid = query.validate();
        if (invalid != null) {
            return invalid;
        }
        try {
            String xml = RequestMessage.generateXML(config.getProductKeyGroupNumber(), config.getPassPhrase(), query);
            ResponseMessage pending;
            try {
                // An IOException from the query is reported in State.QUERY as ERROR_SERVER.
                pending = parse(post(config, config.getRTDServerURL(), xml));
            } catch (IOException e) {
                throw new RTDEException(new Outcome(Outcome.State.QUERY, Outcome.Code.ERROR_SERVER, e.getMessage()), "Query failed", e);
            }
            callback.onQueryComplete(pending);
            // Only entries marked PENDING that have a request ID get a session, in the server's
            // order. A failing session throws out of the loop, so later requests are skipped, and
            // onRequestAccepted follows only a session that ended in SUCCESS.
            for (UpdateRequestResponse request : pending.getUpdateRequestResponses()) {
                if (request.getOutcome() == ResponseMessage.UpdateOutcome.PENDING && request.getRequestId() != null) {
                    runSession(config, card, request.getRequestId(), callback);
                    callback.onRequestAccepted(request.getRequestId());
                }
            }
            return new Outcome(null, Outcome.Code.SUCCESS);
        } catch (RTDEException e) {
            LOG.warning("Pending requests of " + isrn + " failed: " + e.getOutcome());
            return e.getOutcome();
        }
    }

    private void runSession(ConfigManager config, ITSOCard card, String requestId, ITransactionControllerCallback callback)
            throws RTDEException {
        // Trailing slashes are stripped so the path has a single separator; for example, "base//"
        // with request 42 gives "base/rtd/42".
        String url = config.getRTDServerURL().replaceAll("/+$", "") + "/rtd/" + requestId;
        // Only an IOException (a failed or non-200 exchange) leads to a retry, and each retry
        // restarts from the start message. Card refusals and bad endings throw RTDEException at
        // once. With three attempts, onErrorRetrying fires twice before the third failure throws.
        for (int attempt = 1; ; attempt++) {
            try {
                String reply = post(config, url, card.generateStartMessage(config.getRTDTimeout()) + card.getRTDId());
                // A reply starting with '<' is the closing XML message. Anything else is treated
                // as whitespace-separated hex APDUs for the card.
                while (!reply.startsWith("<")) {
                    APDUResponse[] responses = card.sendAPDUs(reply.trim().split("\\s+"));
                    if (!card.validateResponses(responses)) {
                        throw new RTDEException(new Outcome(Outcome.State.SESSION, Outcome.Code.ERROR_CM_IO),
                                "Card refused a command of request " + requestId);
                    }
                    StringBuilder answer = new StringBuilder();
                    for (APDUResponse response : responses) {
                        // Each line is the response data in upper-case hex followed by swBytes;
                        // for example, data bytes 0x01 0x02 start the line with "0102".
                        answer.append(ByteUtils.byteArrayToString(response.bytes)).append(response.swBytes).append('\n');
                    }
                    reply = post(config, url, answer.toString());
                }
                // Only the first update response is checked. An empty list throws
                // IndexOutOfBoundsException, which the worker turns into GENERIC_ERROR.
                UpdateRequestResponse end = parse(reply).getUpdateRequestResponses().get(0);
                if (end.getOutcome() != ResponseMessage.UpdateOutcome.SUCCESS) {
                    throw new RTDEException(new Outcome(Outcome.State.SESSION, Outcome.Code.ERROR_SERVER, end.getFailureReason()),
                            "Request " + requestId + " ended " + end.getOutcome());
                }
                return;
            } catch (IOException e) {
                Outcome outcome = new Outcome(Outcome.State.SESSION, Outcome.Code.ERROR_SERVER, e.getMessage());
                if (attempt == SESSION_ATTEMPTS) {
                    throw new RTDEException(outcome, "RTD session of request " + requestId + " failed", e);
                }
                callback.onErrorRetrying(outcome);
            }
        }
    }

    private static ResponseMessage parse(String xml) throws RTDEException {
        try {
            return ResponseMessage.parse(xml);
        } catch (Exception e) {
            throw new RTDEException(new Outcome(Outcome.State.QUERY, Outcome.Code.ERROR_SERVER, e.getMessage()), "Unreadable response", e);
        }
    }

    /**
     * Opens one connection per call and disconnects it in every case. It returns the body only for
     * HTTP 200; any other status throws IOException.
     */
    private static String post(ConfigManager config, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection instanceof HttpsURLConnection) {
                SSLContext tls = config.getSSLContext();
                if (tls != null) {
                    ((HttpsURLConnection) connection).setSSLSocketFactory(tls.getSocketFactory());
                }
            }
            // The configured timeout is in seconds; for example, 30 gives 30000 ms for both
            // connecting and each read.
            int timeout = config.getRTDTimeout() * 1000;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server answered HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    reply.write(buffer, 0, n);
                }
            }
            return reply.toString("UTF-8");
        } catch (GeneralSecurityException e) {
            // A failure to build the TLS context becomes an IOException, so runSession retries it
            // like a server error.
            throw new IOException("No TLS context for the client certificate", e);
        } finally {
            connection.disconnect();
        }
    }
}
