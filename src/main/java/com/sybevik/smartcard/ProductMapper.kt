/*
 * Turns ITSO products read from a card into a SmartCardProduct and keeps only products whose
 * directory entry type code is 22 or 23. mapProduct fills further type 22 fields from the
 * product's value records. The result lists are instance fields, so each call to map on one
 * instance appends to the earlier results. ProductReader creates a new mapper for each read.
 */
package com.sybevik.smartcard

import com.ixmeto.rtd.enabler.types.itso.DirEntry
import com.ixmeto.rtd.enabler.types.itso.ITSOCodeResolver
import com.ixmeto.rtd.enabler.types.itso.Product
import com.ixmeto.rtd.enabler.types.itso.ipe.Type22
import com.ixmeto.rtd.enabler.types.itso.vrdg.VRType22
import java.util.Calendar

class ProductMapper {
    private val mappedType22Products: MutableList<SmartCardProductType22> = mutableListOf()
    private val mappedType23Products: MutableList<SmartCardProductType23> = mutableListOf()
    private val TYPE22 = 22
    private val TYPE23 = 23

    private fun isDateToday(date: Calendar): Boolean {
        val today = Calendar.getInstance()

        return (today.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == date.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH))

    }

    private fun mapProduct(product: Product, dirEntry: DirEntry): SmartCardProductType22 {
        val mappedProduct = SmartCardProductType22(product, dirEntry)
        // The starting value is 0, so only records numbered 0 or higher can set the fields below.
        // Because the test is >=, a later record with an equal number wins: records numbered 3, 7,
        // 7 leave the values of the second 7.
        var lastTXNSeqNum: Short = 0

        val type22Product: Type22 = product as Type22
        for (vrdg in type22Product.getVRDGs()) {
            for (vr in vrdg.getValueRecords()) {
                if (vr is VRType22) {
                    if (vr.getTXNSeqNum() >= lastTXNSeqNum) {
                        lastTXNSeqNum = vr.getTXNSeqNum()
                        mappedProduct.numberOfRemainingPasses = vr.getNumRemainingPasses()
                        mappedProduct.currentPassExpiry = vr.getCurrentPassExpiry()
                        mappedProduct.expiryDatewithTime = vr.getExpiryDateSP()
                    }

                    // This check runs for every type 22 record whatever its sequence number, so if
                    // several records match, the last one visited sets activationDTS.
                    val isToday = isDateToday(vr.getCurrentPassExpiry())
                    if (isToday && vr.getTxnType() == ITSOCodeResolver.EventTypeCode.ACTIVATE_STORED_TICKET) {
                        mappedProduct.activationDTS = vr.getDTS()
                    }
                }
            }
        }

        return mappedProduct
    }

    fun map(products: List<Product>): SmartCardProduct {
        for (product in products) {
            try {
                // A product with no directory entry is skipped, and type codes other than 22 and
                // 23 are dropped. An exception, such as a failed Type22 cast, skips only that
                // product.
                val dirEntry = product.dirEntry ?: continue

                val typ = dirEntry.getTYP().toInt()
                if (typ == this.TYPE22) {
                    mappedType22Products.add(mapProduct(product, dirEntry))
                } else if (typ == this.TYPE23) {
                    mappedType23Products.add(SmartCardProductType23(product, dirEntry))
                }
            } catch (ignore: Exception) {}
        }
        return SmartCardProduct(mappedType22Products, mappedType23Products)
    }
}
