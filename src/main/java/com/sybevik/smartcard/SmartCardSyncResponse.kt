/*
 * Serializable holder pairing card details with an outcome status that can be replaced later.
 */
package com.sybevik.smartcard

import java.io.Serializable

class SmartCardSyncResponse(private val smartCardDetails: SmartCardDetails, private var status: String?): Serializable {

    fun setStatus(status: String) {
        this.status = status
    }
}
