package com.ixmeto.rtd.enabler;

import com.ixmeto.rtd.enabler.callback.IDetectCardCallback;
import com.ixmeto.rtd.enabler.types.RTDEException;
import com.ixmeto.rtd.enabler.types.card.CardInformation;
import com.ixmeto.rtd.enabler.types.itso.IPEDirEntry;
import com.ixmeto.rtd.enabler.types.itso.Product;

import java.util.List;

/**
 * Card access for the app.
 */
public interface IITSOFramework {
    /**
     * Sets the callback told about detected cards; null stops the reports.
     *
     * @param reportPresentCard also report the card that is in the field now, if any.
     */
    void detectCard(IDetectCardCallback callback, boolean reportPresentCard);

    /**
     * @param useLastRead give the information of the last read instead of reading the card again.
     * @throws RTDEException ERROR_CM_NOT_PRESENT if no card is present.
     */
    CardInformation detectCard(boolean useLastRead) throws RTDEException;

    /**
     * Reads the products of the present card that these entries name.
     */
    List<Product> getProducts(IPEDirEntry... entries) throws RTDEException;
}
