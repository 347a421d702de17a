/*
 * Adapts an Android TagTechnology to APDUHelper and leaves the transport to subclasses.
 * isConnected closes the technology when the tag reports it is disconnected, and it treats any
 * exception from the check as disconnected.
 */
package com.ixmeto.rtd.enabler;

import android.nfc.tech.TagTechnology;

import com.ixmeto.rtd.enabler.common.OtherUtils;
import com.ixmeto.rtd.enabler.types.card.APDUHelper;

import java.util.logging.Logger;

abstract class TagWrapper<T extends TagTechnology> implements APDUHelper {
	private static final Logger LOG = Logger.getLogger(TagWrapper.class.getName());
	private final T tag;

	public TagWrapper(final T t) {
		tag = t;
	}

	@Override
	public final void close() {
		try {
			tag.close();
		} catch (final Exception e) {
			// Failures are logged, not thrown, so callers can close without handling exceptions.
			LOG.severe("Failed to close tag");
			LOG.severe(OtherUtils.getStackTrace(e));
		}
	}

	public final T getTagTechnology() {
		return tag;
	}

	@Override
	public void invalidate() {
		// Nothing to release by default
	}

	@Override
	public final boolean isConnected() {
		try {
			if (tag.isConnected() == false) {
				close();
				return false;
			}
			return true;
		} catch (final Exception e) {
			// The exception is logged and control falls through to return false.
			LOG.warning("Failed call to isConnected");
			LOG.warning(OtherUtils.getStackTrace(e));
		}
		return false;
	}
}
