package com.ixmeto.rtd.enabler.types.response;

import com.ixmeto.rtd.enabler.common.CalendarUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Represents a response to a validateProduct request.
 */
@Root(name = "LoadProductResponse")
class ValidateProductResponse implements Serializable {

    /** Serial version UID */
    private static final long serialVersionUID = 1L;

    /** The request id. */
    @Element(name = "RequestId")
    private String requestId;

    /** The outcome. */
    @Element(name = "Outcome")
    private ResponseMessage.RequestOutcome outcome;

    /** The failure reason, may not be present */
    @Element(name = "LastDownloadFailureReason", required = false)
    private ResponseMessage.DownloadFailureReason reason;

    /** The outcome of the last download attempt. */
    @Element(name = "LastDownloadOutcome", required = false)
    private ResponseMessage.LastDownloadOutcome downloadOutcome;

    /** The product name. */
    @Element(name = "ProductName", required = false)
    private String productId;

    /** The expiry date of the product. */
    @Element(name = "ProductExpiryDate", required = false)
    private String productExpiry;
    
    /** The number of journeys remaining. */
    @Element(name = "RemainingJourneys", required = false) 
    private Integer remainingJourneys;

    /** The date and time of the response. */
    @Element(name = "DateTime", required = false)
    private String dts;
    
    /** The party size adults. */
    @Element(name = "PartySizeAdult", required = false)
    private Integer adults; 

    /** The party size children. */
    @Element(name = "PartySizeChild", required = false)
    private Integer children; 

    /** The party size concession. */
    @Element(name = "PartySizeConcession", required = false)
    private Integer concessions; 
    
    /**
     * Optional element; the getter returns null when it is absent.
     */
    @Element(name = "RequestOriginator", required = false)
    private String requestOriginator;
    
    @Element(name = "ProductTyp", required = false)
    private Integer ptyp;
    
	/**
	 * Get the product expiry date.
	 * 
	 * @return The expiry date, or null if it cannot be parsed.
	 */
	public Calendar getProductExpiryDate() {
		try {
			// Parse failures are printed and turn into a null return, so callers must check for
			// null rather than catch.
			return CalendarUtils.parseRTDDateWithTime(productExpiry);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Get the downloadFailureReason.
	 * 
	 * @return the reason
	 */
	public ResponseMessage.DownloadFailureReason getDownloadFailureReason() {
		return reason;
	}

	/**
	 * Get the outcome of the request.
	 * 
	 * @return The outcome
	 */
	public ResponseMessage.RequestOutcome getOutcome() {
		return outcome;
	}

	/**
	 * Get the number of adults in the party.
	 * 
	 * @return The adult party size.
	 */
	public int getPartySizeAdult() {
		// Unboxing the optional Integer throws NullPointerException when the element was absent
		// from the XML; the same holds for the other int getters below.
		return adults;
	}

	/**
	 * Get the number of children in the party.
	 * 
	 * @return The child party size.
	 */
	public int getPartySizeChild() {
		return children;
	}

	/**
	 * Get the number of concessions in the party.
	 * 
	 * @return The concession party size.
	 */
	public int getPartySizeConcession() {
		return concessions;
	}

	/**
	 * Get the requestId
	 * 
	 * @return The request id.
	 */
	public String getRequestId() {
		return requestId;
	}

	/**
	 * Get the remaining journeys in the pass.
	 * @return The number of remaining journeys.
	 */
	public int getRemainingJourneys() {
		// Absent RemainingJourneys gives a NullPointerException here, not zero.
		return remainingJourneys;
	}

	/**
	 * Get the product ID.
	 * 
	 * @return The product ID
	 */
    public String getProductId() {
        return productId;
    }

	/**
	 * Getter for the date and time.
	 * 
	 * @return The date and time, or null if it cannot be parsed.
	 */
    public Calendar getDateTime() {
        try {
            // Same rule as the expiry date: an unparseable or missing DateTime yields null after
            // the trace is printed.
            return CalendarUtils.parseRTDDateWithTime(dts);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getRequestOriginator(){
    	return requestOriginator;
    }

    public int getProductTyp(){
    	// Unboxing throws NullPointerException when ProductTyp was absent.
    	return ptyp;
    }
}
