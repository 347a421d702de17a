package com.ixmeto.rtd.enabler.callback;

import com.ixmeto.rtd.enabler.types.Outcome;
import com.ixmeto.rtd.enabler.types.response.ResponseMessage;

/**
 * Told how a run of pending requests goes; called on the transaction worker thread.
 */
public interface ITransactionControllerCallback {
    /** The run is over; called once per run. */
    void onComplete(Outcome outcome);

    /** The server answered the query for the card's pending requests. */
    void onQueryComplete(ResponseMessage responseMessage);

    /** A request failed on the way to the server and is tried again. */
    void onErrorRetrying(Outcome outcome);

    /** The card is present and is the one asked for. */
    void onCardDetected();

    /** The request with this ID was written to the card. */
    void onRequestAccepted(String requestId);
}
