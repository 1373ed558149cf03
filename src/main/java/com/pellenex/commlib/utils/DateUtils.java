package com.pellenex.commlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parts of a date given as "yyyy-MM-dd..." (a time may follow).
 */
public class DateUtils {

    /** The day of the month, two digits: "2025-01-05 08:00:00" gives "05"; "" when unreadable. */
    public static String formatDay(String time) {
        return format(time, "dd");
    }

    /** The month: "2025-01-05 08:00:00" gives "1月"; "" when unreadable. */
    public static String formatMonth(String time) {
        return format(time, "M月");
    }

    private static String format(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return "";
        }
    }
}
