/*
 * Handles each start intent as one unit of work and routes it by its extras. A restore request
 * reschedules stored notifications, and a dismiss request marks ids as seen. Anything else is
 * parsed as a JSON scheduled notification, recorded as seen, then dismissed, skipped as expired,
 * or handed to NotificationPoster. Each path appends a tag to result, may set failed, and ends in
 * exactly one finishService call, which logs those two fields, replies to the job service and
 * stops the service. scheduleRestoreAlarm sets the wake-up alarm whose broadcast later starts the
 * restore path.
 */
package com.velnenor.xhs.util.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.model.NotificationStatus;
import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;
import com.velnenor.xhs.prefs.SeenInfoTracker;
import com.velnenor.xhs.service.XLJobService;
import com.velnenor.xhs.util.date.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class NotificationCenterService extends Service {
    private static final String TAG = NotificationCenterService.class.getSimpleName();
    /**
     * Tags for this start, appended step by step and read later by ServiceResultLogger on the main
     * thread.
     */
    String result;
    /**
     * Set only for a null intent or unparsable JSON; a parsed but invalid notification leaves it
     * false.
     */
    boolean failed;
    /**
     * Kept so finishService can hand the same intent back to XLJobService.sendJobReply.
     */
    private Intent startIntent;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startIntent = intent;
        result = TAG + "_started";
        // A null intent carries no work, so it counts as a failure, yet START_STICKY is still
        // returned on this path only.
        if (intent == null) {
            failed = true;
            finishService();
            return START_STICKY;
        }

        new StringBuilder("onStartCommand at ").append(System.currentTimeMillis());

        // Extras are checked in this order, so an intent carrying both restoreNotifications and
        // dismissInfo takes only the restore path.
        if(intent.hasExtra("restoreNotifications")) {
            NotificationScheduler.getInstance().rescheduleStoredNotifications();
            result += "_restoreNotifications";
            finishService();
        } else if(intent.hasExtra("dismissInfo")) {
            String dismissInfo = intent.getStringExtra("dismissInfo");
            // An extra that is present but holds no string skips marking and still finishes
            // normally; the tag then ends in the text null.
            if(dismissInfo != null) {
                List<String> seenIds = new ArrayList<>();

                // The summary's dismiss id stands for every default-priority message, so all their
                // ids are marked seen before the summary state is cleared.
                if(dismissInfo.equals("multiMessage")) {
                    seenIds.addAll(NotificationStatus.getInstance().getDefaultPrioNotificationIds());
                    NotificationPoster.getInstance().clearMultiMessage();
                } else {
                    seenIds.add(dismissInfo);
                }

                // Seen ids go through SeenInfoTracker here, separately from the
                // seen_notifications_v2 list kept in the JSON branch.
                SeenInfoTracker.getInstance().markSeenIds(seenIds);
            }
            result += "_dismissInfo_" + dismissInfo;

            finishService();
        } else {
            ScheduledNotification notification;
            try {
                // A missing extra makes fromJson return null, which the check below treats as
                // invalid rather than as a parse failure.
                Gson gson = DateUtils.createDateTimeAdapter();
                notification = gson.fromJson(intent.getStringExtra("extra_json_notification"), ScheduledNotification.class);
                if(notification == null || !notification.isValid()) {
                    result += "_notificationIsInvalid";
                    finishService();
                    return START_NOT_STICKY;
                }
            } catch(JsonSyntaxException e) {
                result += "_failedToParseNotification";
                failed = true;
                finishService();
                return START_NOT_STICKY;
            }

            // Drops this notification's hashed id from the scheduler's stored set before it is
            // acted on.
            NotificationScheduler.getInstance().removeStoredNotifications(
                    Collections.singletonList(notification.getHashedNotificationId()));

            NotificationScheduler scheduler = NotificationScheduler.getInstance();
            int hashedNotificationId = notification.getHashedNotificationId();
            SharedPreferences sharedPreferences = SonyXperiaCefApplication.getAppContext()
                    .getSharedPreferences("XperiaCEF_SettingsPrefs", 0);
            // The default is an empty JSON array, so the first run starts with an empty list.
            String seenJson = sharedPreferences.getString("seen_notifications_v2", new ArrayList<>().toString());
            List<String> seenNotifications = (List<String>) new Gson()
                    .fromJson(seenJson, new SeenNotificationIdsTypeToken().getType());
            String hashedId = String.valueOf(hashedNotificationId);
            // The id is stored as a decimal string and added at most once, so repeated deliveries
            // of one notification do not grow the list.
            if(!seenNotifications.contains(hashedId)) {
                seenNotifications.add(hashedId);
            }
            // Keep the stored list of seen ids bounded by dropping the oldest entries
            List<String> trimmedSeenNotifications = seenNotifications.size() > 50
                    ? seenNotifications.subList(21, seenNotifications.size()) : seenNotifications;
            // With more than 50 entries the first 21 are dropped: 51 entries keep indices 21 to
            // 50, leaving 30 including the newest id; 50 or fewer are written back unchanged.
            sharedPreferences.edit()
                    .putString("seen_notifications_v2", new Gson().toJson(trimmedSeenNotifications)).apply();

            NotificationPoster poster = NotificationPoster.getInstance();
            // The dismiss check comes first, so a dismiss notification is acted on even when its
            // dismiss date has passed.
            if(notification.isDismissNotification()) {
                NotificationPoster.dismissNotification(notification.getNotificationId());
                result += "_isADismissNotification";
                finishService();
            } else if(new Date().getTime() > notification.getDismissDate().getTime()) {
                result += "_dismissDateHasPassedDoNothing";
                finishService();
            } else {
                // Posting can finish later, after an image load, so the tag records the hand-off
                // rather than a shown notification.
                poster.postNotification(notification);
                result += "_postingNotificationWithId_" + notification.getExperienceId();
                finishService();
            }
        }

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through startService.
        return null;
    }

    /**
     * stopSelf without a startId stops the service even if later starts are still pending.
     */
    private void finishService() {
        reportResult();
        XLJobService.sendJobReply(startIntent);
        this.stopSelf();
    }

    private void reportResult() {
        // Skipped in unit tests; otherwise the log runs on the main looper and reads result and
        // failed at that moment.
        if(!SonyXperiaCefApplication.isInUnitTest()) {
            Handler mainHandler = new Handler(getMainLooper());
            ServiceResultLogger runnable = new ServiceResultLogger(this);
            mainHandler.post(runnable);
        }
    }

    /**
     * Schedules a broadcast to NotificationReceiver with the restoreNotifications extra, which the
     * service handles by rescheduling stored notifications.
     */
    public static void scheduleRestoreAlarm() {
        // The value holds milliseconds: a resource of 30 gives 30000; a non-numeric resource makes
        // Integer.valueOf throw NumberFormatException.
        int secondsTillNextAttempt = Integer.valueOf(SonyXperiaCefApplication.getAppContext().getString(R.string.seconds_until_next_attempt_on_reboot)) * 1000;
        Intent intent = new Intent(SonyXperiaCefApplication.getAppContext(), NotificationReceiver.class);
        intent.putExtra("restoreNotifications", true);

        long reattemptTime = System.currentTimeMillis() + secondsTillNextAttempt;
        AlarmManager alarmManager = (AlarmManager) SonyXperiaCefApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        // Without an AlarmManager no alarm is set and nothing is reported.
        if(alarmManager != null) {
            // Request code 0 and the same flags give the same PendingIntent on every call, so a new
            // restore alarm replaces the earlier one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    SonyXperiaCefApplication.getAppContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
            try {
                // Uses the strongest wake-up call each level offers: exact and idle-allowed on M
                // and later, exact on KitKat, plain set below, where set is already exact.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, reattemptTime, pendingIntent);
                } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, reattemptTime, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, reattemptTime, pendingIntent);
                }
            } catch(SecurityException e) {
                // If exact alarms are refused, an inexact alarm is set instead so the restore
                // still runs.
                e.printStackTrace();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, reattemptTime, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, reattemptTime, pendingIntent);
                }
            }
        }
    }
}
