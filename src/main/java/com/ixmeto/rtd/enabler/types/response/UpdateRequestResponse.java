package com.ixmeto.rtd.enabler.types.response;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Represents a response to an update request.
 */
@Root(name = "UpdateRequestResponse")
public class UpdateRequestResponse implements Serializable {
	/** Serial version UID. */
	private static final long serialVersionUID = 1L;

	/** The outcome. */
	@Element(name = "Outcome")
	private String outcome;

	/** The failure reason. */
	@Element(name = "FailureReason", required = false)
	private String failureReason;

	/** The request id. */
	@Element(name = "RequestId", required = false)
	private String requestId;

	/**
	 * Get the failure reason.
	 * 
	 * @return The failure reason.
	 */
	public String getFailureReason() {
		return failureReason;
	}

	/**
	 * Get the outcome.
	 * 
	 * @return The outcome, or UNKNOWN if it is not a known value
	 */
	public ResponseMessage.UpdateOutcome getOutcome() {
		ResponseMessage.UpdateOutcome result;
		try {
			// valueOf is case-sensitive and throws IllegalArgumentException for any text that is
			// not an exact constant name, so such values map to UNKNOWN; a null outcome throws
			// NullPointerException instead, which this catch does not handle.
			result = ResponseMessage.UpdateOutcome.valueOf(outcome);
		} catch (IllegalArgumentException e) {
			result = ResponseMessage.UpdateOutcome.UNKNOWN;
		}
		return result;
	}

	/**
	 * @return the requestId
	 */
	public String getRequestId() {
		return requestId;
	}

}
