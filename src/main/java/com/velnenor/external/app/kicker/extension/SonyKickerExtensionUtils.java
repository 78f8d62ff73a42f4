/*
 * Shared constants and static helpers for the watch extension. They build layout-data bundles that
 * map a view id to text or an image URI, format dates and shift timestamps between zones, and
 * schedule alarms for match alerts and notification polling. They also check per-device
 * notification filters and look up the theme accent color. Every alarm helper takes its context
 * from SonyXperiaCefApplication.getAppContext(), so that context must exist before they run.
 * Service alarms are all built by getPendingIntent, whose request code equals the type extra, so
 * scheduling and cancelling the same type address the same PendingIntent; per-match alerts go to
 * SonyKickerNotificationReceiver instead.
 */
package com.velnenor.external.app.kicker.extension;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;

import com.sonyericsson.extras.liveware.extension.util.ExtensionUtils;
import com.velnenor.external.app.kicker.data.KickerDataManager;
import com.velnenor.external.app.kicker.data.StoredMatch;
import com.velnenor.external.app.kicker.extension.notification.SonyKickerNotificationReceiver;
import com.velnenor.external.app.kicker.extension.notification.SonyKickerNotificationService;
import com.velnenor.external.app.kicker.util.PreferenceUtils;
import com.velnenor.xhs.application.SonyXperiaCefApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SonyKickerExtensionUtils {

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public static final String REFRESH_MATCHES = "com.velnenor.external.app.kicker.extension.REFRESH_MATCHES";
    public static final String REFRESH_GROUPS = "com.velnenor.external.app.kicker.extension.REFRESH GROUPS";
    public static final String LIVEFEED_UPDATE = "com.velnenor.external.app.kicker.extension.LIVEFEED_UPDATE";
    public static final String GROUP_DETAILS = "com.velnenor.external.app.kicker.extension.GROUP_DETAILS";

    /**
     * Display names for the eight groups; index i lines up with GROUP_LETTERS[i], so both arrays
     * must keep the same order and length.
     */
    public static final String GROUP_NAMES[] = new String[] {
            "Group A", "Group B", "Group C", "Group D",
            "Group E", "Group F", "Group G", "Group H"
    };

    public static final String GROUP_LETTERS[] = new String[] {
        "A", "B", "C", "D", "E", "F", "G", "H"
    };

    public static final String PROPERTY_REG_ID = "registration_id";
    public static final String PROPERTY_APP_VERSION = "appVersion";
    public static final String SENDED_REGISTRATION_TO_SERVER = "registrationToServer";
    public static final int WORLD_CUP_YEAR = 2014;
    /**
     * Used as Calendar.MONTH, which counts from zero, so 5 selects the sixth month, June.
     */
    public static final int WORLD_CUP_MONTH = 5;
    public static final int WORLD_CUP_DAY = 12;
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Action set on every alarm intent built here; PREDICTION_TYPE then carries which of the 400x
     * codes below the intent is for, and MATCH_NUMBER names the match for a prediction alert.
     */
    public static final String NOTIFICATION_SERVICE = "com.velnenor.external.app.kicker.extension.NOTIFICATION_SERVICE";
    public static final String PREDICTION_TYPE = "com.velnenor.external.app.kicker.extension.PREDICTION_TYPE";
    public static final String MATCH_NUMBER = "com.velnenor.external.app.kicker.extension.MATCH_NUMBER";
    public static final String WIDGET_MATCH_INDEX = "com.velnenor.external.app.kicker.extension.WIDGET_MATCH_INDEX";
    /**
     * Type codes for alarm intents; getPendingIntent also uses the code as the request code, so
     * each type owns its own PendingIntent.
     */
    public static final int PREDICTION_ALERT = 4001;
    public static final int GET_GCM_NOTIFICATIONS = 4002;
    public static final int CANCEL_GCM_POLL_INTERVAL = 4004;

    /**
     * Notification categories accepted by checkSmartWatchFilter and checkSmartBandFilter; any
     * other value passes those checks.
     */
    public static final int PREDICTION_FILTER = 5001;
    public static final int LIVEFEED_FILTER = 5002;
    public static final int PRIZE_FILTER = 5003;

    public static final int SCHEDULE_TODAYS_ALARM = 4003;

    public static final String LONDON_GMT = "Europe/London";

    public static final String LIVEFEED_HOME_TEAM = "LIVEFEED_HOME_TEAM";
    public static final String LIVEFEED_AWAY_TEAM = "LIVEFEED_AWAY_TEAM";
    public static final String LIVEFEED_HOME_TEAM_SCORE = "LIVEFEED_HOME_TEAM_SCORE";
    public static final String LIVEFEED_AWAY_TEAM_SCORE = "LIVEFEED_AWAY_TEAM_SCORE";
    public static final String LIVEFEED_SCORER_TEAM = "LIVEFEED_SCORER_TEAM";
    public static final String LIVEFEED_TYPE = "LIVEFEED_TYPE";

    public static final String ELLIS_HOST_PACKAGE = "com.velnenor.smartconnect.hostapp.ellis";
    public static final String ELLIS_HOST_CLASS = "com.velnenor.smartconnect.hostapp.ellis.preferences.MainPreferences";

    /**
     * Builds a layout-data bundle that puts text into the view identified by layoutReference; the
     * int overload below converts its number with String.valueOf, so 7 becomes "7".
     */
    public static Bundle getBundleText(int layoutReference, String text) {

        Bundle bundle = new Bundle();
        bundle.putInt("layout_reference", layoutReference);
        bundle.putString("text_from extension", text);
        return bundle;
    }

    public static Bundle getBundleText(int layoutReference, int textFromExtension) {

        Bundle bundle = new Bundle();
        bundle.putInt("layout_reference", layoutReference);
        bundle.putString("text_from extension", String.valueOf(textFromExtension));
        return bundle;
    }

    /**
     * Image bundle from a drawable resource: ExtensionUtils turns the resource id into a URI
     * string stored under data_uri, while the String overload below stores the given name as the
     * URI unchanged.
     */
    public static Bundle getBundleImage(Context mContext, int layoutReference, int movieResource) {
        Bundle bundle = new Bundle();
        bundle.putInt("layout_reference", layoutReference);
        bundle.putString("data_uri", ExtensionUtils.getUriString(mContext,
                movieResource));

        return bundle;
    }

    public static Bundle getBundleImage(Context mContext, int layoutReference, String imageName) {
        Bundle bundle = new Bundle();
        bundle.putInt("layout_reference", layoutReference);
        bundle.putString("data_uri", imageName);
        return bundle;
    }

    /**
     * Uses the app's configured locale when the application context is available and the JVM
     * default otherwise. The new SimpleDateFormat keeps the default time zone, so the calendar's
     * own zone does not affect the output, only its instant.
     */
    public static String getDateString(Calendar mCalendar, String format) {

        Locale locale = Locale.getDefault();
        if (SonyXperiaCefApplication.getAppContext() != null) {

            locale = SonyXperiaCefApplication.getAppContext()
                    .getResources().getConfiguration().locale;

        }

        return new SimpleDateFormat(format, locale).format(mCalendar.getTimeInMillis());
    }

    /**
     * Returns true while the current instant is earlier than the start built from the constants
     * above; hour, minute and second keep the values they had when the calendar was created.
     */
    public static boolean isBeforeWorldCup() {

        Calendar date = Calendar.getInstance();
        date.set(Calendar.YEAR, WORLD_CUP_YEAR);
        date.set(Calendar.MONTH, (WORLD_CUP_MONTH));
        date.set(Calendar.DAY_OF_MONTH, WORLD_CUP_DAY);
        date.setTimeZone(TimeZone.getTimeZone("Brazil/East"));

        Calendar today = Calendar.getInstance();

        long diff = date.getTimeInMillis() - today.getTimeInMillis();

        return diff > 0;

    }

    /**
     * Shifts a server timestamp by the server calendar's raw UTC offset against Europe/London's
     * raw offset, returning a calendar in the London zone; raw offsets ignore daylight saving.
     */
    public static Calendar serverGmtToDevice(Calendar serverRightDate, long serverTimeTemp) {

        Calendar deviceTime = Calendar.getInstance();
        deviceTime.setTimeZone(TimeZone.getTimeZone(LONDON_GMT));

        deviceTime.setTimeInMillis(serverTimeTemp);

        // Positive server offset: result = serverTimeTemp + serverOffset - londonOffset, so with a
        // +1h server zone and London's raw offset of 0, a stamp at 10:00 UTC moves to 11:00.
        if (serverRightDate.getTimeZone().getRawOffset() > 0) {
            deviceTime.setTimeInMillis(serverRightDate.getTimeZone().getRawOffset()
                    - deviceTime.getTimeZone().getRawOffset() + deviceTime.getTimeInMillis());
        } else {
            // Zero or negative offset: result = serverTimeTemp - (-serverOffset - londonOffset);
            // for a -3h zone and London at 0 that subtracts 10,800,000 ms, moving 10:00 to 07:00.
            deviceTime.setTimeInMillis(deviceTime.getTimeInMillis()
                    - ((serverRightDate.getTimeZone().getRawOffset() * -1) - deviceTime
                            .getTimeZone().getRawOffset()));
        }

        return deviceTime;

    }

    /**
     * Sets one prediction-alert alarm per match starting within the next 24 hours, each aimed two
     * hours before kick-off and delivered to SonyKickerNotificationReceiver.
     */
    public static void setAlarmsForTodaysMatches() {
        AlarmManager alarmManager = null;
        Context mContext = SonyXperiaCefApplication.getAppContext();

        try {
            alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The window runs from now to now + 86,400,000 ms, a rolling 24 hours rather than the
        // calendar day.
        List<StoredMatch> todaysMatches = KickerDataManager.getInstance().getMatchStore()
                .getMatchesBetween(System.currentTimeMillis(), System.currentTimeMillis() + (1000 * 60 * 60 * 24));

        Calendar alarmTime = Calendar.getInstance();

        for (StoredMatch match : todaysMatches) {

            // Alert two hours before kick-off
            long timeLeft = match.getStartTime() - (1000 * 60 * 60 * 2);

            // Each match has its own try block, so a failure for one match does not stop alarms
            // for the rest.
            try {
                Intent intent = new Intent(mContext, SonyKickerNotificationReceiver.class);
                intent.setAction(NOTIFICATION_SERVICE);
                intent.putExtra(PREDICTION_TYPE, PREDICTION_ALERT);
                intent.putExtra(MATCH_NUMBER, match.getMatchNumber());
                // Request code 4001 + match number gives each match its own PendingIntent;
                // FLAG_UPDATE_CURRENT refreshes its extras, and set() replaces that match's
                // earlier alarm instead of adding another.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, PREDICTION_ALERT
                        + match.getMatchNumber(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Alert times already past are skipped: a 20:00 kick-off gives an 18:00 alert, so
                // a call at 19:00 schedules nothing for that match.
                if (System.currentTimeMillis() < timeLeft) {

                    // RTC does not wake the device, so a due alert is delivered when the device is
                    // next awake.
                    alarmManager.set(AlarmManager.RTC, timeLeft, pendingIntent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets a daily repeating alarm that sends SCHEDULE_TODAYS_ALARM to
     * SonyKickerNotificationService, first firing at 01:00 of the next calendar day.
     */
    public static void reScheduleAlarms() {

        Context mContext = SonyXperiaCefApplication.getAppContext();

        AlarmManager alarmManager = (AlarmManager) mContext
                .getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getPendingIntent(NOTIFICATION_SERVICE,
                SCHEDULE_TODAYS_ALARM);

        Calendar alarmTime = Calendar.getInstance();
        // Adds a day, then forces hour 1 and minute 0: a call at 15:30 first fires about 9.5 hours
        // later, and a call at 00:30 about 24.5 hours later. Seconds and milliseconds keep their
        // current values.
        alarmTime.setTimeInMillis(System.currentTimeMillis() + (1000 * 60 * 60 * 24));
        alarmTime.set(Calendar.HOUR_OF_DAY, 1);
        alarmTime.set(Calendar.MINUTE, 00);

        // Because each type shares one PendingIntent, calling this again replaces the existing
        // repeating alarm rather than adding a second one.
        alarmManager.setRepeating(AlarmManager.RTC, alarmTime.getTimeInMillis(), 1000 * 60 * 60 * 24,
                pendingIntent);
    }

    /**
     * One-shot alarm five minutes ahead on the elapsed-time clock, unaffected by wall-clock
     * changes, that sends GET_GCM_NOTIFICATIONS to the service.
     */
    public static void scheduleGCMPollInterval() {

        try {
            Context mContext = SonyXperiaCefApplication.getAppContext();

            AlarmManager alarmManager = (AlarmManager) mContext
                    .getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = getPendingIntent(NOTIFICATION_SERVICE,
                    GET_GCM_NOTIFICATIONS);

            // Cancelling first drops any pending poll, so at most one is outstanding and each call
            // pushes the next poll to five minutes from now.
            alarmManager.cancel(pendingIntent);

            alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + (1000 * 60 * 5), pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern with CANCEL_GCM_POLL_INTERVAL, fired three hours (10,800,000 ms) after the
     * call; calling again restarts the three hours.
     */
    public static void scheduleCancelGCMPollInterval() {

        try {
            Context mContext = SonyXperiaCefApplication.getAppContext();

            AlarmManager alarmManager = (AlarmManager) mContext
                    .getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = getPendingIntent(NOTIFICATION_SERVICE,
                    CANCEL_GCM_POLL_INTERVAL);

            alarmManager.cancel(pendingIntent);

            alarmManager.set(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + (1000 * 60 * 60 * 3), pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type is both the PREDICTION_TYPE extra and the request code, so equal arguments yield
     * the same PendingIntent, which is what lets cancel() find an alarm set earlier.
     */
    public static PendingIntent getPendingIntent(String action, int predictionType) {

        Context mContext = SonyXperiaCefApplication.getAppContext();

        Intent intent = new Intent(mContext, SonyKickerNotificationService.class);
        intent.setAction(action);
        intent.putExtra(PREDICTION_TYPE, predictionType);

        PendingIntent pendingIntent = PendingIntent.getService(mContext, predictionType, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    /**
     * Starts the host app's preference activity by explicit component; if it cannot be resolved,
     * the ActivityNotFoundException is swallowed and nothing is shown.
     */
    public static void openEllisHost(Context ctx) {
        // Host-app package name and preference class
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setComponent(new ComponentName(ELLIS_HOST_PACKAGE, ELLIS_HOST_CLASS));

        try {
            ctx.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // Host app not installed
        }
    }

    /**
     * Reads the smartwatch preference for the given category, defaulting to true when unset;
     * unknown categories always return true.
     */
    public static boolean checkSmartWatchFilter(int notificationType) {

        boolean checked;

        switch (notificationType) {

            case PREDICTION_FILTER:
                checked = PreferenceUtils.getBoolean("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTWATCH_PREDICTION_RESULT", true);
                break;

            case PRIZE_FILTER:
                checked = PreferenceUtils.getBoolean("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTWATCH_NOTIFICATION_PRIZE", true);
                break;

            case LIVEFEED_FILTER:
                checked = PreferenceUtils.getBoolean("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTWATCH_MATCH_LIVE_FEED", true);
                break;

            default:
                checked = true;
                break;

        }

        return checked;

    }

    /**
     * Same as checkSmartWatchFilter but with the smartband preference keys, so the two devices are
     * filtered independently.
     */
    public static boolean checkSmartBandFilter(int notificationType) {

        boolean checked;

        switch (notificationType) {

            case PREDICTION_FILTER:
                checked = PreferenceUtils.getBoolean("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTBAND_PREDICTION_RESULT", true);
                break;

            case PRIZE_FILTER:
                checked = PreferenceUtils.getBoolean("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTBAND_NOTIFICATION_PRIZE", true);
                break;

            case LIVEFEED_FILTER:
                checked = PreferenceUtils.getBoolean("com.velnenor.external.app.kicker.view.SmartBandFiltersActivity.KEY_SMARTBAND_MATCH_LIVE_FEED", true);
                break;

            default:
                checked = true;
                break;

        }

        return checked;

    }

     /**
      * Starts from holo blue light, then tries the newer accent color name and, if that fails, the
      * older one in com.sonyericsson.uxp. getIdentifier returns 0 for an unknown name, and
      * getColor(0) throws NotFoundException, which moves on to the next fallback.
      */
     public static int getAccentColor(){
     int accentColor =
     SonyXperiaCefApplication.getAppContext().getResources().getColor(android.R.color.holo_blue_light);
     Context ctx = SonyXperiaCefApplication.getAppContext();
     try {
     accentColor =
     ctx.getResources().getColor(ctx.getResources().getIdentifier("somc_theme_accent_color_light",
     "color",
     "com.sonyericsson.uxp"));
     } catch(Resources.NotFoundException notFoundEx) {
     try {
     accentColor =
     ctx.getResources().getColor(ctx.getResources().getIdentifier("semc_theme_accent_color",
     "color",
     "com.sonyericsson.uxp"));
     } catch (Resources.NotFoundException notFoundEx2) {
     // Default to android holo blue
     }
     }
     return accentColor;
     }
}
