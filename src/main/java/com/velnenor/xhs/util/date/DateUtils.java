/*
 * Date helpers for parsing server dates and measuring days ahead, with now() serving as the app's
 * clock. now() returns an override date when the application allows one and it is set, and
 * combineWithToday builds on now(), so an override moves its results too. getDate reads a JSON
 * string, parses it as an ISO timestamp, and turns parse errors into JSONException. The two Gson
 * factories format dates with fixed patterns.
 */
package com.velnenor.xhs.util.date;

import android.annotation.SuppressLint;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public final class DateUtils {

    /**
     * Null unless set; now() ignores it whenever the application disallows date overrides.
     */
    private static Date overrideDate = null;

    /**
     * Keeps only the hour and minute of time, read in the default time zone. Example: a time of
     * 14:30:45 gives today, as seen by now(), at 14:30:00.000.
     */
    public static Date combineWithToday(Date time) {
        Calendar baseTime = Calendar.getInstance();
        baseTime.setTime(time);

        Calendar dateTime = Calendar.getInstance();
        dateTime.setTime(now());
        dateTime.set(Calendar.HOUR_OF_DAY, baseTime.get(Calendar.HOUR_OF_DAY));
        dateTime.set(Calendar.MINUTE, baseTime.get(Calendar.MINUTE));
        dateTime.set(Calendar.SECOND, 0);
        dateTime.set(Calendar.MILLISECOND, 0);

        return new Date(dateTime.getTimeInMillis());
    }

    /**
     * Parses in UTC with a US locale, so the result is midnight UTC of the given day. In a zone
     * west of UTC, that instant falls on the previous local day.
     */
    public static Date parseDate(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.parse(date);
    }

    /**
     * Counts whole days between the real clock (not now()) and the given instant. Example: 2.5
     * days ahead gives 2; one day or less ahead gives 0; the current or a past instant gives -1.
     */
    public static int daysUntil(long timeInMillis) {
        long difference = timeInMillis - (new Date()).getTime();
        long millisecondsPerDay = 24 * 60 * 60 * 1000;
        if (difference > millisecondsPerDay) {
            return (int) (difference / millisecondsPerDay);
        } else if (difference > 0) {
            return 0;
        }
        return -1;
    }

    public static Date getDate(JSONObject obj, String key) throws JSONException {
        String value = obj.getString(key);
        try {
            return parseIsoDate(value);
        }
        catch (ParseException e) {
            e.getMessage();
            throw new JSONException("Value of " + key + " (" + value + ") could not be parsed"
                    + " to a Date. " + e.getMessage());
        }
    }

    @SuppressLint("SimpleDateFormat")
    private static Date parseIsoDate(String value) throws ParseException {
        SimpleDateFormat sdf = null;

        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return sdf.parse(value);
        } catch (ParseException e) {
            // Ignore
        }

        // Fallback method
        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.parse(value);
    }

    public static Date now() {
        SonyXperiaCefApplication.getContext().getApplicationContext();
        if (SonyXperiaCefApplication.isDateOverrideAllowed() && overrideDate != null) {
            return overrideDate;
        } else {
            return new Date();
        }
    }

    /**
     * Lowercase z takes a general time zone such as GMT+01:00, unlike the numeric offset expected
     * in parseIsoDate.
     */
    public static com.google.gson.Gson createDateTimeAdapter() {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssz");
        return builder.create();
    }

    public static com.google.gson.Gson createTimeAdapter() {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        // Formatted dates carry only hours and minutes.
        builder.setDateFormat("HH:mm");
        return builder.create();
    }

}
