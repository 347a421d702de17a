package com.ixmeto.rtd.enabler;

import com.ixmeto.rtd.enabler.callback.ITransactionControllerCallback;

/**
 * Brings a card up to date with the requests the RTD server holds for it.
 */
public interface ITransactionController {
    /**
     * Queues a run for the present card; the callback hears how it goes and then
     * {@link ITransactionControllerCallback#onComplete} once.
     *
     * @param isrn the ISRN of the card the run is for.
     */
    void performPendingRequests(String isrn, CardType cardType, ITransactionControllerCallback callback);
}
