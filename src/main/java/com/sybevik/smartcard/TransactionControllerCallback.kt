/*
 * Receives transaction-controller events for a card sync and reports the result to the app through
 * "cardSyncCompleted". onComplete first writes the outcome code into the shared syncResponse. A
 * non-success outcome emits that response directly. A success detects the card again and has
 * ProductReader build a fresh response, which is emitted instead. The other callbacks only log.
 */
package com.sybevik.smartcard

import android.util.Log

import com.ixmeto.rtd.enabler.IITSOFramework
import com.ixmeto.rtd.enabler.ITSOFramework
import com.ixmeto.rtd.enabler.callback.ITransactionControllerCallback
import com.ixmeto.rtd.enabler.types.Outcome
import com.ixmeto.rtd.enabler.types.card.CardInformation
import com.ixmeto.rtd.enabler.types.response.ResponseMessage

class TransactionControllerCallback(private val syncResponse: SmartCardSyncResponse, private val eventEmitter: EventEmitter) :
    ITransactionControllerCallback {

    /**
     * Fetched once per callback instance and used only for the re-detection on success.
     */
    private val itsoFramework: IITSOFramework = ITSOFramework.getInstance()

    /**
     * Emits "cardSyncCompleted" once per outcome. If the card cannot be read again after a
     * success, the previously built response is sent with the outcome code as its status.
     */
    override fun onComplete(outcome: Outcome) {
        try {
            val code: Outcome.Code = outcome.code

            // Set before branching so the early return and the catch fallback both carry this
            // outcome code in the emitted status.
            syncResponse.setStatus(code.toString())

            if (code != Outcome.Code.SUCCESS) {
                return eventEmitter.sendEvent("cardSyncCompleted", syncResponse)
            }

            val productReader = ProductReader(code.toString())

            val cardInformation: CardInformation = itsoFramework.detectCard(false)

            val smartCardSyncResponse = productReader.readProductsFromCard(cardInformation)

            // On this path the shared syncResponse is not emitted, so the status set above reaches
            // the app only through the fresh response, if ProductReader copies it.
            eventEmitter.sendEvent("cardSyncCompleted", smartCardSyncResponse)
        } catch (err: Exception) {
            err.printStackTrace()
            eventEmitter.sendEvent("cardSyncCompleted", syncResponse)
        }
    }

    override fun onQueryComplete(responseMessage: ResponseMessage) {
        Log.i("onQueryComplete", "onQueryComplete")
    }

    override fun onErrorRetrying(outcome: Outcome) {
        Log.i("OnErrorRetrying", "On error retrying")
    }

    override fun onCardDetected() {
        Log.i("OnCardDetected", "card is detected")
    }

    override fun onRequestAccepted(requestId: String) {
        Log.i("OnRequestAccepted", "card Request accepted")
    }

}
