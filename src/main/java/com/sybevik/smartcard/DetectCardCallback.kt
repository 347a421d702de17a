/*
 * Reacts to card detection. It reads the card's products into a SmartCardSyncResponse and tells
 * JavaScript with a "cardSyncStarted" event. It then asks the transaction controller to run
 * pending requests for the card's ISRN as an ITSO card, handing the response and emitter to
 * TransactionControllerCallback. Card removal and detection errors are ignored.
 */
package com.sybevik.smartcard

import com.ixmeto.rtd.enabler.CardType
import com.ixmeto.rtd.enabler.ITransactionController
import com.ixmeto.rtd.enabler.TransactionController
import com.ixmeto.rtd.enabler.callback.IDetectCardCallback
import com.ixmeto.rtd.enabler.types.Outcome

class DetectCardCallback(private val eventEmitter: EventEmitter): IDetectCardCallback  {

    private val transactionController: ITransactionController = TransactionController.getInstance()

    override fun onCardDetected(cardInfo: com.ixmeto.rtd.enabler.types.card.CardInformation) {
        // An exception anywhere in this block ends the sync with only a printed stack trace, and
        // JavaScript gets no further event.
        try {
            val reader = ProductReader("GENERIC_ERROR")
            val response: SmartCardSyncResponse = reader.readProductsFromCard(cardInfo)
            eventEmitter.sendEvent("cardSyncStarted", "cardSyncStarted")
            transactionController.performPendingRequests(cardInfo.getShellHeader().isrn, CardType.ITSO, TransactionControllerCallback(response, eventEmitter))
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onCardRemoved(cardInformation: com.ixmeto.rtd.enabler.types.card.CardInformation) {}
    override fun onCardDetectionError(code: Outcome.Code) {}
}
