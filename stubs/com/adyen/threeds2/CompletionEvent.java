// Stand-in for the Adyen 3DS2 Android SDK (not served): a completed challenge.
package com.adyen.threeds2;

public final class CompletionEvent {
    private final String transactionStatus;

    CompletionEvent(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
