/*
 * Serializable pair of product lists that ProductMapper returns and SmartCardDetails.setProducts
 * takes in.
 */
package com.sybevik.smartcard

import java.io.Serializable

class SmartCardProduct(type22: List<SmartCardProductType22>, type23: List<SmartCardProductType23>) :
    Serializable {

    var type22Products: List<SmartCardProductType22> = type22
    var type23Products: List<SmartCardProductType23> = type23
}
