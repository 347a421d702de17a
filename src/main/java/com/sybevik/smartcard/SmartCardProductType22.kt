/*
 * Holds one type 22 ITSO product, filled in the constructor from the product and its directory
 * entry. ProductMapper.mapProduct later sets the value-record fields: remaining passes, current
 * pass expiry and activation time. It also sets expiryDatewithTime when it finds a record.
 */
package com.sybevik.smartcard

import com.ixmeto.rtd.enabler.types.itso.DirEntry
import com.ixmeto.rtd.enabler.types.itso.IPEDirEntry
import com.ixmeto.rtd.enabler.types.itso.Product
import com.ixmeto.rtd.enabler.types.itso.ipe.Type22
import java.util.Calendar

class SmartCardProductType22(product: Product, dirEntry: DirEntry) {
    var promotionCode: Short = 0
    var amount: Int = 0
    var children: Short = 0
    var adults: Short = 0
    var classCode: String? = null
    var routeCode: String? = null
    var validAtOrFromNlc: String? = null
    var validToNlc: String? = null
    var validatyStartDTS: Calendar? = null
    var issueDate: Calendar? = null
    var passDuration: Short = 0
    var validityCode: Byte = 0
    var numberOfRemainingPasses: Byte = 0
    var isamID: String? = null
    var isamSeqNum: String? = null
    var ptyp: Byte /* Smart Card Product Type */ = 0
    var expiryDatewithTime: Calendar? = null
    var productState: String? = null
    var currentPassExpiry: Calendar? = null
    var activationDTS: Calendar? = null

    init {
        // The cast throws if the product is not a Type22. ProductMapper builds this class only for
        // type code 22 and catches exceptions for each product.
        val type22: Type22 = product as Type22

            promotionCode = type22.getPromotionCode()
            amount = type22.getAmountPaid().getAmount()
            children = type22.getNumChildren()
            adults = type22.getNumAdults()
            classCode = type22.getClassCode().toString()
            routeCode = type22.getRouteCode()
            // If the location or its LOCE is missing, these NLC fields stay null.
            validAtOrFromNlc = type22.getValidAtOrFrom()?.getLOCE()?.getNLC()
            validToNlc = type22.getValidTo()?.getLOCE()?.getNLC()
            validatyStartDTS = type22.getValidityStartDTS()
            issueDate = type22.getIssueDate()
            passDuration = type22.getPassDuration()
            validityCode = type22.getValidityCode()
            numberOfRemainingPasses =
                0
            // If getInstanceID() returns null, toString on the null result gives the string
            // "null", not a null field.
            isamID = type22.getInstanceID()?.getISAMID().toString()
            isamSeqNum = type22.getInstanceID()?.getISAMSeqNum().toString()
            // Other kinds of directory entry leave ptyp at 0 and the expiry and state null.
            if (dirEntry is IPEDirEntry) {
                ptyp = dirEntry.getPTYP()
                expiryDatewithTime = dirEntry.getExpiryDate()
                productState = dirEntry.getProductState().name
            }
    }
}
