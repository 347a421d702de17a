package com.ixmeto.rtd.enabler.types.response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Represents response to an update pass expiry date request.
 */
@Root(name = "UpdatePassExpiryDateResponse")
public class UpdatePassExpiryDateResponse extends BaseResponse {

    /** Serial version UID */
    private static final long serialVersionUID = 1L;

    /** The current expiry date. */
    @Element(name = "ExpiryDateCurrent")
    private String expiryDateCurrent;

    /** Identify sector. */
    @Element(name = "Identifier")
    private String identifier;

	/**
	 * Get the expiry date for the current sector.
	 * 
	 * @return The current expiry date
	 * @throws ParseException Thrown if problem parsing the date.
	 */
	public Calendar getExpiryDateCurrent() throws ParseException {
        // The pattern takes only a date, so the calendar gets no time of day; parse uses the
        // default time zone, and a null field or text not starting with that form throws.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
        // Clearing first leaves no trace of the current instant before the parsed date is set.
        calendar.clear();
        calendar.setTime(format.parse(expiryDateCurrent));
		return calendar;
	}

    /**
     * @return the identifier
     */
    public String getIdentifier() {
        return identifier;
    }
    
}
