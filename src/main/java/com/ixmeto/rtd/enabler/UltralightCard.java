/*
 * Wraps a MIFARE Ultralight tag technology and provides page reads and raw transceive for
 * UltralightHelper. IO failures become RTDEException, with TagLostException mapped to
 * card-not-present and any other IOException to an IO error. Both mappings keep the cause.
 */
package com.ixmeto.rtd.enabler;

import android.nfc.TagLostException;
import android.nfc.tech.MifareUltralight;

import com.ixmeto.rtd.enabler.common.ByteUtils;
import com.ixmeto.rtd.enabler.types.Outcome;
import com.ixmeto.rtd.enabler.types.RTDEException;
import com.ixmeto.rtd.enabler.types.card.APDUHelper;
import com.ixmeto.rtd.enabler.types.card.APDUResponse;
import com.ixmeto.rtd.enabler.types.card.UltralightHelper;

import java.io.IOException;
import java.util.logging.Logger;

final class UltralightCard extends TagWrapper<MifareUltralight> implements
		UltralightHelper {
	public UltralightCard(final MifareUltralight tag) {
		super(tag);
	}

	@Override
	public final byte[] readPages(final int pageOffset) throws RTDEException {
		try {
			// MifareUltralight.readPages returns 16 bytes, covering four pages that start at
			// pageOffset.
			return getTagTechnology().readPages(pageOffset);
		} catch (final TagLostException e) {
			throw new RTDEException(new Outcome(null, Outcome.Code.ERROR_CM_NOT_PRESENT),"Card removed while reading page " + pageOffset,e);
		} catch (final IOException e) {
			throw new RTDEException(new Outcome(null, Outcome.Code.ERROR_CM_IO),"Failed to read page " + pageOffset,e);
		}
	}

	@Override
	public final APDUResponse sendAPDU(final byte[] command)
			throws RTDEException {
		// A null command and an empty one both fall through to the IllegalArgumentException at the
		// end, and no transceive happens.
		if (command != null) {
			try {
				if (command.length != 0) {
					final Logger logger = APDUHelper.logger;
					// Both directions are logged at FINEST on the shared APDUHelper logger, so
					// they appear only when that level is enabled.
					logger.finest("NFC->CM: " + ByteUtils.byteArrayToString(command));
					final APDUResponse resp = new APDUResponse(getTagTechnology().transceive(command));
					logger.finest("NFC<-CM: " + ByteUtils.byteArrayToString(resp.bytes) + "," + resp.swBytes);
					return resp;
				}
			} catch (final TagLostException e) {
				throw new RTDEException(new Outcome(null, Outcome.Code.ERROR_CM_NOT_PRESENT),"Card removed while sending APDUs",e);
			} catch (final IOException e) {
				throw new RTDEException(new Outcome(null, Outcome.Code.ERROR_CM_IO),"Exception while sending APDUs",e);
			}
		}
		throw new IllegalArgumentException("APDU cannot be null or 0-length");
	}

}
