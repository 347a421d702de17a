/*
 * Abstract base for a card connection that sends APDU commands through an APDUHelper and keeps the
 * responses of the latest batch. Subclasses supply readCard and isSupportedByRTD, and refreshCard
 * runs readCard before clearing the invalidated flag. Batch sends and response reads synchronize
 * on the card, and getResponses hands out copies. generateStartMessage builds a comma-separated
 * START line only for a card that is RTD-supported and still connected, and isConnected reports a
 * lost link to CardRegistry through close.
 */
package com.ixmeto.rtd.enabler;

import com.ixmeto.rtd.enabler.common.ByteUtils;
import com.ixmeto.rtd.enabler.types.Outcome;
import com.ixmeto.rtd.enabler.types.RTDEException;
import com.ixmeto.rtd.enabler.types.card.APDUHelper;
import com.ixmeto.rtd.enabler.types.card.APDUResponse;

import java.util.logging.Logger;

public abstract class BaseCard {
	private static final Logger LOG = Logger.getLogger(BaseCard.class.getName());
	private final APDUHelper apduHelper;
	private final CardType cardType;
	/**
	 * Starts empty so that getResponses never returns null before the first batch.
	 */
	private APDUResponse[] lastResponses = new APDUResponse[0];
	/**
	 * Starts true, so a new card counts as invalidated until refreshCard gets through readCard
	 * without throwing.
	 */
	private boolean invalidated = true;
	private final String readerId;

	public BaseCard(final APDUHelper apduHelper, final CardType type,
			final String selectedReader) {
		this.apduHelper = apduHelper;
		this.cardType = type;
		this.readerId = selectedReader;
	}

	public void close() {
		CardRegistry.getInstance().onCardClosed(this);
	}

	/**
	 * Passes "ANY" for both requested values; for example, timeout 30 on a card whose type prints
	 * as X gives "START,30,X,ANY,ANY,".
	 */
	public final String generateStartMessage(final int rtdTimeout)
			throws RTDEException {
		return generateStartMessage(rtdTimeout, "ANY", "ANY");
	}

	/**
	 * The base version never returns: it throws for unsupported cards and for supported ones
	 * alike, so an RTD-capable subclass has to override it.
	 */
	public String getRTDId() {
		if (isSupportedByRTD() == false) {
			throw new IllegalStateException("Can't get RTD ID, " + getClass()
					+ " not supported by RTD");
		}
		throw new IllegalStateException(getClass()
				+ " supports RTD but hasn't overriden getRTDId() method");
	}

	public final String getReaderId() {
		return readerId;
	}

	public final synchronized APDUResponse[] getResponses() {
		return lastResponses.clone();
	}

	public final CardType getType() {
		return this.cardType;
	}

	protected final void invalidateCard() {
		invalidated = true;
		apduHelper.invalidate();
	}

	/**
	 * A lost connection calls close(), which notifies CardRegistry, so polling this can deregister
	 * the card as a side effect.
	 */
	public final boolean isConnected() {
		if (apduHelper.isConnected() == false) {
			close();
			return false;
		}
		return true;
	}

	public boolean isInvalidated() {
		return invalidated;
	}

	public final void refreshCard() throws RTDEException {
		readCard();
		// Reached only when readCard did not throw, so a failed read leaves the card invalidated.
		invalidated = false;
	}

	public synchronized APDUResponse sendAPDU(final byte[] command)
			throws RTDEException {
		return apduHelper.sendAPDU(command);
	}

	public final synchronized APDUResponse[] sendAPDUs(final byte[]... commands)
			throws RTDEException {
		// The array is replaced before any send, so if one command throws partway, getResponses
		// later shows nulls in the slots of the unsent commands.
		lastResponses = new APDUResponse[commands.length];
		LOG.info("Processing " + commands.length + " APDU(s)...");

		for (int i = 0; i < commands.length; i++) {
			lastResponses[i] = sendAPDU(commands[i]);
		}
		LOG.info("Finished sending APDU(s)");
		// Returns a copy, so callers cannot alter the stored responses.
		return getResponses();
	}

	public boolean validateResponse(final APDUResponse response) {
		// Only the status word is compared with RESP_OK; response data is not inspected.
		return APDUResponse.RESP_OK.equals(response.swBytes);
	}

	/**
	 * A null array gives false, while an empty array gives true because no element fails.
	 */
	public final boolean validateResponses(final APDUResponse... responses) {
		if (responses != null) {
			for (final APDUResponse rsp : responses) {
				if (!validateResponse(rsp)) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	public String generateStartMessage(final int rtdTimeout,
			final String rtdRequestedCardTech, final String rtdRequestedCardEmv)
			throws RTDEException {
		// Support is checked before connection, and the connection check can close the card; the
		// message ends with a trailing comma after the EMV value.
		if (!isSupportedByRTD()) {
			throw new RTDEException(new Outcome(null,
					Outcome.Code.ERROR_RTD_CARD_NOT_SUPPORTED),
					"Card not supported by RTD");
		}
		if (!isConnected()) {
			throw new RTDEException(new Outcome(null,
					Outcome.Code.ERROR_CM_NOT_PRESENT),
					"Can't create start message, card removed");
		}
		return new StringBuilder().append("START,")
				.append(rtdTimeout).append(",").append(getType())
				.append(",").append(rtdRequestedCardTech).append(",")
				.append(rtdRequestedCardEmv).append(",").toString();
	}

	protected abstract void readCard() throws RTDEException;

	public abstract boolean isSupportedByRTD();

	public final synchronized APDUResponse[] sendAPDUs(final String... commands)
			throws RTDEException {
		// Every string is converted before the byte-array overload runs, so a conversion failure
		// happens before any APDU is sent.
		byte[][] parsed = new byte[commands.length][];
		int index = 0;

		for (final String command : commands) {
			parsed[index++] = ByteUtils.stringToByteArray(command);
		}
		return sendAPDUs(parsed);
	}
}
