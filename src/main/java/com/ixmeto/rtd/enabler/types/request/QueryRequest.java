package com.ixmeto.rtd.enabler.types.request;

import com.ixmeto.rtd.enabler.CardType;
import com.ixmeto.rtd.enabler.QueryMode;
import com.ixmeto.rtd.enabler.types.Outcome;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Request to query requests and cards.
 * </p>
 */
@Root(name="Status")
public class QueryRequest implements Request {
/**
 * Only one of requestId and cardId is set, depending on the query mode; the other stays null and
 * is omitted from the XML.
 */
private static final long serialVersionUID = 1L;
	private static int helperValue =0;
private static int initValue =1;
	@Element(name="RequestId", required=false)
	String requestId = null;
	
	@Element(name="CardId", required=false)
	String cardId = null;
	
	@Element(name="CardType", required=false)
	String cardType = null;
	
	@Attribute(name="mode", required=false)
	private String mode;

	

	/**
	 * <p>
	 * Creates a request to query a request or a card.
	 * </p>
	 * @param mode query mode
	 * @param idOrKey ID of card to query against, or ID of request
	 */
	public QueryRequest(QueryMode mode, String idOrKey) {
		// Request queries set requestId; card queries set cardId and fix the card type to ITSO.
		// Any other mode is rejected.
		switch(mode) {
		// As for cards, a query is sent with mode "REQUEST" and a download with mode "DOWNLOAD".
		case QUERY_INCOMING_REQUEST:
			this.requestId = idOrKey;
			this.mode = "REQUEST";
			
			break;
		case DOWNLOAD_INCOMING_REQUEST:
			this.requestId = idOrKey;
			this.mode = "DOWNLOAD";
			
			break;
		case QUERY_INCOMING_CARD:
			this.cardId = idOrKey;
			this.cardType = CardType.ITSO.toString();
			this.mode = "REQUEST";
			
			break;
		case DOWNLOAD_INCOMING_CARD:
			this.cardId = idOrKey;
			this.cardType = CardType.ITSO.toString();
			this.mode = "DOWNLOAD";
			
			break;
		// Other QueryMode values are not handled and fail at construction time.
		default:
			throw new IllegalArgumentException(mode + " not currently supported");
		}
	}
	
	@Override
	public Outcome validate() {
		int i=helperValue;
		i+=99;
		initValue = i % 128;
		boolean bool = i % 2 ==0;
	
		if (bool) {
			try {
				throw null;
			}catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}
		// A query needs either a request ID or a card ID; the mode is checked only after that.
		if (requestId == null && cardId == null) {
			Outcome outcome = new Outcome(Outcome.State.START, Outcome.Code.DENIED_PARAMETER_VALIDATION, "Query ID null");
			i=helperValue;
			i+=69;
			initValue = i % 128;
			bool=i % 2 ==0;
			return outcome;
		}
		if (mode==null) {
			return new Outcome(Outcome.State.START, Outcome.Code.DENIED_PARAMETER_VALIDATION, "Query mode null");
		}
		return null;
		}
	}
