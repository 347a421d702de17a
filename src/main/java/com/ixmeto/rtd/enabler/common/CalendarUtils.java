package com.ixmeto.rtd.enabler.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * ITSO dates count days from 1 January 1997 (day 0). A date/time stamp (DTS) is 3 bytes: the top
 * 14 bits are the day and the low 10 bits the time of day in 2-minute units.
 */
public final class CalendarUtils {
    private static final String RTD_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    private CalendarUtils() {}

    public static Calendar createITSOBaseDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(1997, Calendar.JANUARY, 1);
        return calendar;
    }

    public static Calendar createITSODate(int days) {
        Calendar calendar = createITSOBaseDate();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    public static Calendar byteArrayToDTS(byte[] data, int offset) {
        int value = ((data[offset] & 0xff) << 16) | ((data[offset + 1] & 0xff) << 8) | (data[offset + 2] & 0xff);
        Calendar calendar = createITSODate(value >>> 10);
        calendar.add(Calendar.MINUTE, (value & 0x3ff) * 2);
        return calendar;
    }

    /**
     * The RTD server's date/time form, e.g. 2024-05-01T13:45:00.
     */
    public static String getRTDSFormattedDateWithTime(Calendar calendar) {
        return new SimpleDateFormat(RTD_DATE_TIME).format(calendar.getTime());
    }

    public static Calendar parseRTDDateWithTime(String text) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(new SimpleDateFormat(RTD_DATE_TIME).parse(text));
        return calendar;
    }

    /**
     * @param pattern a {@link String#format} pattern that takes the calendar as its argument.
     */
    public static String getFormattedDate(Calendar calendar, String pattern) {
        return String.format(pattern, calendar);
    }
}
