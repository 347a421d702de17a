/*
 * Builds this package's CardInformation from the reader library's type by copying the shell
 * header's formatted ISRN and blocked flag.
 */
package com.sybevik.smartcard

class CardInformationMapper {

    fun map(cardInfo: com.ixmeto.rtd.enabler.types.card.CardInformation): CardInformation {
        val info = CardInformation()

        info.formattedISRN = cardInfo.shellHeader.formattedISRN
        info.isBlocked = cardInfo.shellHeader.isBlocked

        return info
    }
}
