/*
 * Serializable app-side copy of the two card header fields sent to JavaScript.
 */
package com.sybevik.smartcard

import java.io.Serializable

class CardInformation : Serializable {
    var formattedISRN: String? = null
    var isBlocked: Boolean = false
}
