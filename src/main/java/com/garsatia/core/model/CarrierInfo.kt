/*
 * Groups nullable carrier and SIM details as one value.
 */
package com.garsatia.core.model

data class CarrierInfo(
    val carrierName: String?,
    val carrierId: String?,
    val simCountry: String?,
    val simOperator: String?,
    val worldPhone: Boolean?
)
