package com.velnenor.xhs.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes the ISO-8601 date-times of the older content API, in UTC.
 */
public final class DateFormatter {

    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String ISO_FORMAT_NO_ZONE = "yyyy-MM-dd'T'HH:mm:ss";

    private DateFormatter() {
    }

    private static SimpleDateFormat utcFormat(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf;
    }

    /**
     * Null when the text is null or neither with nor without a zone a date-time.
     */
    public static Date parse(String date) {
        if (date == null) {
            return null;
        }
        try {
            return utcFormat(ISO_FORMAT).parse(date);
        } catch (ParseException e) {
            // Fallback without zone
        }
        try {
            return utcFormat(ISO_FORMAT_NO_ZONE).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Null for a null date.
     */
    public static String format(Date date) {
        return date == null ? null : utcFormat(ISO_FORMAT).format(date);
    }
}
