package com.ixmeto.rtd.enabler.types.request;

import com.ixmeto.rtd.enabler.CardType;
import com.ixmeto.rtd.enabler.types.Outcome;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;

/**
 * <p>
 * Base class for all requests that modify the contents of a card.
 * </p>
 */
@Order(elements = {"RequestId", "CardId", "CardType"})
public abstract class ModifyRequest implements Request {
	// Serialization version of request objects; changing it breaks reading instances that were
	// already serialized.
	private static final long serialVersionUID = 1L;
	private static int counter = 1;
private static int state = 0;

	// Element order in the XML is fixed by the @Order annotation: RequestId, then CardId, then
	// CardType.
	@Element(name = "RequestId")
	private String requestId;

	
	/**
	 * <p>
	 * ID of the card that will be modified.
	 * </p>
	 */
	@Element(name = "CardId")
	protected String cardId = null;
	
	/**
	 * <p>
	 * Card type.
	 * </p>
	 */
	@Element(name = "CardType")
	protected CardType cardType = CardType.ITSO;


	// Subclasses fill in cardId and cardType; cardType defaults to ITSO and cardId to null until
	// set.
	protected ModifyRequest() {}
	
	
	/**
	 * @return ID of the card being modified.
	 */
	public String getCardId() {

		int i=counter;
		i+=71;
		state = i % 128;
		String s;
		if (i % 2 != 0) {
			 s= cardId;
			try {
				int n = 20 / 0;
			}catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}else {
			 s= cardId;
		}		
		i=counter;
		i += 119;
		state = i % 128;
		if (i % 2 != 0) {
			try {
				int n = 80 / 0;
			}catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}
		return s;
		}


	/**
	 * @return Card type of the card being modified.
	 */
	public CardType getCardType() {
		int i=counter;
		i+=109;
		state = i % 128;
		CardType c;
		if (i % 2 == 0) {
			 c= cardType;
		}else {
			 c= cardType;
			try {
				int n = 7 / 0;
			}catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}
		return c;

	}

	/**
	 * @return Request ID of the entry.
	 */
	public String getRequestId() {
		int i = counter;
		i += 45;
		state = i % 128;
		String s;
		if (i % 2 != 0) {
			s = requestId;
			try {
				int n = 55 / 0;
			}catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}else {
			 s = requestId;
		}
		i=counter;
		i += 11;
		state = i % 128;
		int j= i % 2;		
		return  s;
	}

	/**
	 * Sets the request ID for tracking.
	 *
	 * @param requestId
	 *            key for request.
	 */
	public void setRequestId(String requestId) {
		int i = counter;
		i += 109;
		state = i % 128;
		boolean bool = i % 2 == 0;
		this.requestId = requestId;
		if (!bool) {
			try {
				throw null;
			}catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}
	}
	
	/**
	 * <p>
	 * Adds a parameter to the entry.
	 * </p>
	 *
	 * @param paramName
	 *            name of parameter
	 * @param value
	 *            value of parameter
	 * @return this
	 */
	public abstract ModifyRequest addParam(String paramName, Object value);
	
	// Returns null when the request is valid, otherwise a DENIED_PARAMETER_VALIDATION outcome in
	// the START state.
	@Override
	public Outcome validate() {
		int i=counter;
		i+=91;
		state = i % 128;
		boolean bool=i % 2 ==0;
		if (!bool) {
			try {
				int n = 61 / 0;
			}catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}
		// The card type is checked before the card ID, so a request missing both reports "Card
		// type null".
		if (cardType == null) {
			return new Outcome(Outcome.State.START, Outcome.Code.DENIED_PARAMETER_VALIDATION, "Card type null");
		}
		if (cardId== null) {
			Outcome outcome =new Outcome(Outcome.State.START,
					Outcome.Code.DENIED_PARAMETER_VALIDATION, "Card ID null");
			i=state;
			i+=113;
			counter = i % 128;
			if (i % 2 != 0) {
				return outcome;
			}else {
				
				try {
					throw null;
				}catch (Throwable localThrowable) {
					throw localThrowable;
				}
			}
		}
		// A null result means validation passed; subclasses call this first and stop on any
		// non-null outcome.
		return null;
		}
}
