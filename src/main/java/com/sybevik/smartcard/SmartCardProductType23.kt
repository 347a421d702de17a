/*
 * Flattens a card product into a serializable object of plain fields. The init block reads
 * tickets, fare, passenger counts, route, dates and origin/destination codes from the product.
 * When the directory entry is an IPE entry, it also copies the expiry, product type and state. For
 * product types 5 and 6 it also reads the ride count from the newest VR record. Fields that the
 * branch does not reach keep their declared defaults.
 */
package com.sybevik.smartcard

import com.ixmeto.rtd.enabler.types.itso.DirEntry
import com.ixmeto.rtd.enabler.types.itso.IPEDirEntry
import com.ixmeto.rtd.enabler.types.itso.Product
import com.ixmeto.rtd.enabler.types.itso.ipe.Type23
import com.ixmeto.rtd.enabler.types.itso.vrdg.VRType23

import java.io.Serializable
import java.util.Calendar

class SmartCardProductType23(product: Product, dirEntry: DirEntry): Serializable {

    var promotionCode: Short = 0;

    var amount: Int = 0;

    var children: Short = 0;

    var adults: Short = 0;

    var classCode: String? = null;

    var routeCode: String? = null;

    var issueDate: Calendar? = null;

    var validityCode: Byte = 0;

    var expiryTime: Short? = 0;

    var destination: String? = null;

    var origin: String? = null;

    var expiryDatewithTime: Calendar? = null;

    var pTyp: Byte? = 0;

    var isFlexiProduct: Boolean? = false;

    var productState: String? = null;

    var numberOfRemainingPasses: Short = 0;

    init {
        // The constructor requires a Type23 product; any other Product subtype makes this cast
        // throw ClassCastException, and no object is built.
        val product23 = product as Type23

        promotionCode = product23.promotionCode

        amount = product23.amountPaid.amount

        children = product23.numChildren

        adults = product23.numAdults

        classCode = product23.classCode.toString()

        routeCode = product23.routeCode

        issueDate = product23.issueDate

        validityCode = product23.validityCode

        expiryTime = product23.expiryTime

        // The safe calls leave destination, and origin below, null when either the location or its
        // loce part is absent, rather than throwing.
        destination = product23.destination?.loce?.nlc

        origin = product23.origin?.loce?.nlc

        // For any other DirEntry subtype, expiryDatewithTime and productState stay null, pTyp
        // stays 0, isFlexiProduct stays false and numberOfRemainingPasses stays 0.
        if (dirEntry is IPEDirEntry) {
            expiryDatewithTime = dirEntry.expiryDate

            pTyp = dirEntry.ptyp

            productState = dirEntry.productState.name

            // product types 5 and 6 are flexi products carrying a ride count
            if (pTyp!! == 0x05.toByte() || pTyp!! == 0x06.toByte()) {
                val vr23: VRType23 = product23.newestVR
                isFlexiProduct = true
                numberOfRemainingPasses = vr23.countRemainingRides
            }
        }
    }
}
