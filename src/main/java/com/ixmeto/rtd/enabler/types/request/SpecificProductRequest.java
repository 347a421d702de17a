/*
 * Adds the creating ISAM ID and sequence number to a card-modifying request, and extends
 * validation so that both must be set. Checks run in a fixed order of card type, card ID, ISAM ID,
 * then sequence number, and the first failure is the one reported.
 */
package com.ixmeto.rtd.enabler.types.request;

import com.ixmeto.rtd.enabler.types.Outcome;

import org.simpleframework.xml.Element;

/**
 * <p>
 * A request relating to a specific product being modified (add <tt>STR</tt> value, deduct <tt>STR</tt> value, etc.)
 * </p>
 */
public abstract class SpecificProductRequest extends ModifyRequest {
	private static final long serialVersionUID = 1L;
private static int helperValue=1;
	private static int clearValue =0;

	@Element(name="CreatingIsamId")
	protected String creatingIsamId;
	
	@Element(name="CreatingIsamSeqNum")
	protected String creatingIsamSeqNum;
	

	protected SpecificProductRequest() {}

	public Outcome validate() {
		// Card type and card ID are checked first; a failure there is returned before the ISAM
		// fields are looked at.
		Outcome o = super.validate();
		if (o != null) {
		
		int i=  clearValue;
		i+=123;
		helperValue = i % 128;
		boolean bool   = i % 2 ==0;
		if (bool) {
			try {
				throw null;
			}catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}
			return o;
		}

		if (creatingIsamId == null) {
			Outcome outcome=new Outcome(Outcome.State.START, Outcome.Code.DENIED_PARAMETER_VALIDATION, "ISAM ID null");
			int i=clearValue;
			i+=43;
			helperValue = i % 128;
			boolean bool =i % 2 ==0;
		return outcome;
		}
		if (creatingIsamSeqNum == null) {
			return new Outcome(Outcome.State.START, Outcome.Code.DENIED_PARAMETER_VALIDATION, "ISAM sequence number null");
		}
		int i=helperValue;
		i+=99;
		clearValue = i % 128;
		boolean bool =i % 2 ==0;
		if (!bool) {
			try {
				int n=82/0;
			}catch (Throwable localThrowable) {
				throw localThrowable;
			}
		}
		// Null signals that all the checks passed.
		return null;
	}
}
