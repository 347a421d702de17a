/*
 * Serializable holder for a card's information and its type 22 and type 23 product lists.
 * ProductReader fills it, and it is sent to JavaScript as JSON.
 */
package com.sybevik.smartcard

import java.io.Serializable

class SmartCardDetails : Serializable {
    var type22Products: List<SmartCardProductType22>? = emptyList()
    var type23Products: List<SmartCardProductType23>? = emptyList()
    var cardInformation: CardInformation? = null

    /**
     * Takes over the list references of the given SmartCardProduct in place of the empty defaults.
     */
    fun setProducts(item: SmartCardProduct) {
        this.type22Products = item.type22Products
        this.type23Products = item.type23Products
    }

    override fun toString(): String {
        return "SmartCardDetails{cardInformation=$cardInformation, type22Products=$type22Products, type23Products=$type23Products}"
    }
}
