/*
 * Schedules the next client configuration check as a wake-up alarm that broadcasts to
 * ClientConfigUpdateReceiver. scheduleUpdate turns the outcome of the last check into a delay in
 * seconds, using ClientConfig's expiry and retry fields and whether the terms are accepted. It
 * then sets the alarm at now plus that delay. rescheduleDependentChecks pulls content and
 * subscription checks forward when their pending run lies more than an hour past their success
 * interval.
 */
package com.velnenor.xhs.service.clientconfig;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.receivers.ClientConfigUpdateReceiver;
import com.velnenor.xhs.service.content.ContentCheckerService;
import com.velnenor.xhs.service.content.NetworkErrorPreferences;
import com.velnenor.xhs.service.subscription.SubscriptionCheckerService;
import com.velnenor.xhs.service.subscription.SubscriptionConfig;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;

import java.util.concurrent.TimeUnit;

public class ClientConfigScheduler {

    private static final String TAG = "c";
    private static ClientConfigScheduler instance = null;
    /**
     * A single fixed PendingIntent with request code 0. AlarmManager replaces an existing alarm
     * for an equal PendingIntent, so each call moves the one pending check instead of adding
     * another.
     */
    private static PendingIntent pendingIntent = PendingIntent.getBroadcast(
            SonyXperiaCefApplication.getAppContext(), 0,
            new Intent(SonyXperiaCefApplication.getAppContext(), ClientConfigUpdateReceiver.class), PendingIntent.FLAG_IMMUTABLE);

    private ClientConfigScheduler() {
    }

    public static ClientConfigScheduler getInstance() {
        if (instance == null) {
            instance = new ClientConfigScheduler();
        }
        return instance;
    }

    public static void scheduleUpdate(final ClientConfigState clientConfigState) {
        boolean isTermAccepted = SettingsManager.getInstance().appSettings.termsAccepted;
        long value;
        switch (clientConfigState) {
            case CACHED:
                // Example: an expireDate 90 s ahead gives 90. An expiry already in the past gives
                // a negative value, which is clamped to 0 below.
                value = (ClientConfig.getInstance().expireDate - System
                        .currentTimeMillis()) / 1000;
                break;
            case MODIFIED:
                value = isTermAccepted ? ClientConfig.getInstance().secondsUntilNextAttempt
                        : ClientConfig.getInstance().secondsUntilNextAttemptTermsNotAccepted;
                break;
            case FAILURE:
                value = ClientConfig.getInstance().secondsUntilNextAttemptOnError;
                break;
            case NOT_NETWORK:
                value = ClientConfig.getInstance().secondsUntilNextAttemptOnNoNetwork;
                break;
            case UNMODIFIED:
                value = isTermAccepted ? ClientConfig.getInstance().secondsUntilNextAttempt
                        : ClientConfig.getInstance().secondsUntilNextAttemptTermsNotAccepted;
                break;
            case APP_UPDATED:
                value = 1 * 60 * 60L; // 1 hour in seconds
                break;
            case BOOT_COMPLETED:
                // A zero delay sets the alarm for the current time.
                value = 0L;
                break;
            // Reached only by a constant not listed above; each of the seven current states has
            // its own case.
            default:
                value = ClientConfig.getInstance().secondsUntilNextAttempt;
                break;
        }

        // A negative delay becomes 0, so the alarm never targets a time before now.
        if (value < 0) {
            value = 0;
        }
        long timeInMillis = System.currentTimeMillis();
        // Seconds to milliseconds: a 7200 s retry sets the alarm 7,200,000 ms from now.
        value = value * 1000;
        timeInMillis += value;
        AlarmManager alarm =
                (AlarmManager) SonyXperiaCefApplication.getAppContext()
                        .getSystemService(Context.ALARM_SERVICE);
        if (alarm != null) {
            try {
                // From M onward the alarm may fire during Doze idle. From KITKAT onward plain set
                // is inexact, so setExact is used there. Older releases treat set as exact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarm.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
                } else {
                    alarm.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
                }
            } catch (SecurityException e) {
                // The exception message is sent to analytics before the fallback below.
                String title = TAG + "_" + e.getMessage();
                XLTrackersManager.getTracker()
                        .trackSendEvent("Xperialounge_global_201206", "exceptionMetaData",
                                title, 1l);
                // If exact alarms are refused, an inexact alarm is set instead so the update
                // still runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
                } else {
                    alarm.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
                }
            }
        }
    }

    /**
     * Both checks follow one rule. Compare the pending run time (epoch ms) with now plus the
     * success interval, and reschedule only when the pending run is more than one hour later.
     * Example: with a 6 h interval and a run pending in 24 h, the gap is 18 h, so the checker is
     * rescheduled to run in 6 h. A run pending in 6 h 30 min is left alone.
     */
    static void rescheduleDependentChecks() {
        final long currentTime = System.currentTimeMillis();

        final long contentMaxScheduleTime = NetworkErrorPreferences.getInstance()
                .getMaxScheduleTime();
        final long maxSuccessCheckTime =
                NetworkErrorPreferences.getInstance()
                        .getNextAttemptOnSuccessMillis() + currentTime;
        if (contentMaxScheduleTime > maxSuccessCheckTime) {
            final long timeDiff = contentMaxScheduleTime - maxSuccessCheckTime;
            if (timeDiff > TimeUnit.HOURS.toMillis(1)) {
                // The argument is a delay from now, equal to the success interval.
                ContentCheckerService.scheduleRun(maxSuccessCheckTime - currentTime, TAG);
            }
        }
        final long subscriptionMaxScheduleTime = SubscriptionConfig.getInstance()
                .getMaxScheduleTime();
        final long subscriptionMaxSuccessCheckTime =
                SubscriptionConfig.getInstance()
                        .getNextAttemptOnSuccessMillis() + currentTime;
        if (subscriptionMaxScheduleTime > subscriptionMaxSuccessCheckTime) {
            final long timeDiff = subscriptionMaxScheduleTime - subscriptionMaxSuccessCheckTime;
            if (timeDiff > TimeUnit.HOURS.toMillis(1)) {
                SubscriptionCheckerService
                        .scheduleRun(subscriptionMaxSuccessCheckTime - currentTime, TAG);
            }
        }
    }
}
