package com.velnenor.xhs.util.common;

import android.content.Context;

import com.velnenor.xhs.util.DateFormatter;

import java.text.ParseException;
import java.util.Date;

/**
 * Date helpers for the participation periods of the older experience model, whose dates are
 * ISO-8601 date-times (see DateFormatter).
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Seconds from now until the date: negative once it has passed.
     *
     * @throws ParseException when the text is no date-time
     */
    public static int timeUntil(String date) throws ParseException {
        Date parsed = DateFormatter.parse(date);
        if (parsed == null) {
            throw new ParseException("Unparseable date: " + date, 0);
        }
        // Held to the int range, so a date decades ahead stays positive.
        long seconds = (parsed.getTime() - System.currentTimeMillis()) / 1000L;
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, seconds));
    }

    /**
     * The date in the device's date format, or the text as given when it is no date-time.
     */
    public static String formatDate(Context context, String date) {
        Date parsed = DateFormatter.parse(date);
        if (parsed == null) {
            return date;
        }
        return android.text.format.DateFormat.getDateFormat(context).format(parsed);
    }
}
