package com.velnenor.xhs.util.time;

import java.text.DateFormat;
import java.util.Date;

/**
 * Formats dates for display in the user's locale.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /**
     * Date and time, e.g. "Sep 16, 2014 8:45 PM". Empty for a null date.
     */
    public static String format(Date date) {
        return date == null ? "" : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
    }
}
