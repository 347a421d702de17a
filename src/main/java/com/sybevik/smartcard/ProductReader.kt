/*
 * Reads one detected card into a SmartCardSyncResponse. It maps the card header with
 * CardInformationMapper, then gets products from the ITSO framework using the card's IPE header
 * list and maps them with ProductMapper.
 */
package com.sybevik.smartcard

import com.ixmeto.rtd.enabler.IITSOFramework
import com.ixmeto.rtd.enabler.ITSOFramework
import com.ixmeto.rtd.enabler.types.itso.Product

/**
 * The status passed in is returned when reading succeeds; a failed read returns GENERIC_ERROR.
 */
class ProductReader(private var status: String?) {
    fun readProductsFromCard(cardInfo: com.ixmeto.rtd.enabler.types.card.CardInformation): SmartCardSyncResponse {
        val details = SmartCardDetails()
        try {
            details.cardInformation = CardInformationMapper().map(cardInfo)

            val itsoSDK: IITSOFramework = ITSOFramework.getInstance()
            val products: List<Product> = itsoSDK.getProducts(*cardInfo.getIPEHeaderList().toTypedArray())

            val mapper = ProductMapper()
            details.setProducts(mapper.map(products))
        } catch (e: Exception) {
            status = "GENERIC_ERROR"
            e.printStackTrace()
        } finally {
            // Because it returns from finally, the caller always gets a response with whatever was
            // filled before a failure. For example, if getProducts throws, the response has card
            // information but empty product lists.
            return SmartCardSyncResponse(details, status)
        }
    }
}
