/*
 * Turns Android NFC reader mode on and off for an activity and routes each discovered tag into
 * TagIntentHandler as an intent. enableDetection registers one shared static callback, polling
 * NFC-A with the NDEF check skipped, plus extras that set a 1000 ms presence-check delay. Both
 * methods log a warning and return when the device has no NFC adapter.
 */
package com.ixmeto.rtd.enabler;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import java.util.logging.Logger;

final class NfcReaderManager extends DetectionManager {
	private static final Logger LOG = Logger.getLogger(NfcReaderManager.class.getName());
	/**
	 * Static, so every manager instance registers the same callback object.
	 */
	private static final NfcAdapter.ReaderCallback readerCallback = new TagCallback();
	private final Bundle extras = new Bundle();

	private static final class TagCallback implements NfcAdapter.ReaderCallback {

		@Override
		public final void onTagDiscovered(final Tag tag) {
			final Intent intent = new Intent();
			// The fixed reader name marks tags found through this reader-mode path.
			intent.putExtra(TagIntentHandler.READER_NAME_KEY, "AndroidExternalReader");
			// The tag goes under NfcAdapter.EXTRA_TAG, the key Android uses in tag-discovery
			// intents, so the handler reads it the same way.
			intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
			TagIntentHandler.handleIntent(intent);
		}
	}

	NfcReaderManager() {
		// Delay in milliseconds between the platform's checks that the tag is still in the field.
		extras.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 1000);
	}

	@Override
	public final void disableDetection(final Activity context) {
		final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context.getApplicationContext());
		if (nfcAdapter != null) {
			nfcAdapter.disableReaderMode(context);
			LOG.info("NFC Detection Disabled");
			return;
		}
		LOG.warning("No nfc adapter, failed to disable detection");
	}

	@Override
	public final void enableDetection(final Activity context) {
		final NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context.getApplicationContext());
		if (nfcAdapter == null) {
			LOG.warning("No nfc adapter, failed to enable detection");
			return;
		}
		nfcAdapter
				.enableReaderMode(
						context,
						readerCallback,
						NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
						extras);
		LOG.info("NFC Detection Enabled");
	}
}
