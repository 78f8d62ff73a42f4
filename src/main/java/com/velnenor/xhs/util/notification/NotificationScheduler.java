/*
 * Keeps the alarms set with AlarmManager in step with a JSON list of ScheduledNotification entries
 * stored in the settings preferences under notifications_v2. Each alarm is a broadcast
 * PendingIntent to NotificationReceiver whose request code is the notification's hashed id. Its
 * extras carry the notification as JSON, so a stub built from the same hashed id is enough to
 * cancel it. Scheduling adds each notification together with its dismiss counterpart, sets an
 * alarm for each, and merges them into the stored list. Cancelling clears alarms, removes matching
 * stored entries and dismisses posted notifications through NotificationPoster. Every load drops
 * entries that report themselves invalid.
 */
package com.velnenor.xhs.util.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;
import com.velnenor.xhs.util.date.DateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class NotificationScheduler {
    /**
     * Used as the prefix of probe result strings in scheduleNotifications.
     */
    private static final String TAG = "g";

    private static NotificationScheduler instance;

    /**
     * Lazily creates the shared instance on first call.
     */
    public static NotificationScheduler getInstance() {
        if (instance == null) {
            instance = new NotificationScheduler();
        }
        return instance;
    }

    /**
     * Cancels the alarms and posted notifications of the experience and of the experiences
     * referring to it.
     * */
    public final void cancelExperienceNotifications(Experience e) {
        // Both the plain and the cancel hash of each id are cancelled, so alarms under either
        // request code go. For example, an experience with two referring experiences yields six
        // ids.
        String experienceId = e.id;
        List<Integer> hashIdsToCancel = new ArrayList<>();
        hashIdsToCancel.add(computeHashId(experienceId));
        hashIdsToCancel.add(computeCancelHashId(experienceId));
        List<Experience> allExperiences = ExperienceRepository.getInstance().getMessages();
        for (Experience subExp : allExperiences) {
            // An experience refers to this one when its getExperienceRefId equals this id. Its
            // posted notification is removed at once, and its alarms are removed with the batch
            // below.
            if (e.id.equals(subExp.getExperienceRefId())) {
                hashIdsToCancel.add(computeHashId(subExp.id));
                hashIdsToCancel.add(computeCancelHashId(subExp.id));
                NotificationPoster.getInstance().cancelNotificationById(computeHashId(subExp.id));
            }
        }
        // cancelAlarms also deletes every stored entry with these hashes. The experience's own
        // posted notification is dismissed last, under its plain hash.
        cancelAlarms(hashIdsToCancel);
        NotificationPoster.getInstance().cancelNotificationById(computeHashId(experienceId));
    }

    /**
     * @param scheduledNotifications the list of notifications to cancel.
     * */
    public final void cancelPendingNotifications(List<ScheduledNotification> scheduledNotifications) {
        // An empty request returns without reading or writing storage.
        if (!scheduledNotifications.isEmpty()) {
            ArrayList<ScheduledNotification> savedNotifications = loadNotifications();
            List<Integer> hashesIds = new ArrayList<>();
            List<String> notificationIds = new ArrayList<>();
            // Each requested notification is matched against stored entries by its own hash and by
            // its dismiss counterpart's hash, so both alarms of a pair go. Its id is added once
            // per match, so it may appear twice when both entries are stored.
            for (ScheduledNotification s : scheduledNotifications) {
                int hashedNotificationId = s.getHashedNotificationId();
                int hashedDismissNotificationId = s.getDismissNotification().getHashedNotificationId();
                new StringBuilder("cancelPendingNotifications for: ").append(s.getTitle())
                        .append("(").append(hashedNotificationId).append(" & ")
                        .append(hashedDismissNotificationId).append(" )");

                for (ScheduledNotification storedNotification : savedNotifications) {
                    int hashedStoredNotificationId = storedNotification.getHashedNotificationId();
                    new StringBuilder("checking notification, notificationId=")
                            .append(storedNotification.getNotificationId())
                            .append(" hashedNotificationId=").append(hashedStoredNotificationId);
                    if (hashedStoredNotificationId == hashedNotificationId ||
                            hashedStoredNotificationId == hashedDismissNotificationId) {
                        new StringBuilder("adding to cancel list, notificationId=")
                                .append(storedNotification.getNotificationId())
                                .append(" hashedNotificationId=").append(hashedStoredNotificationId);
                        hashesIds.add(hashedStoredNotificationId);
                        notificationIds.add(s.getNotificationId());
                    }
                }
            }
            // Only hashes found in storage are cancelled. A requested notification with no stored
            // entry leaves any alarm under its hash untouched.
            cancelAlarms(hashesIds);
            NotificationPoster.getInstance().dismissNotifications(notificationIds);
        }
    }

    /**
     * A stub ScheduledNotification built from each hash gives a PendingIntent with the same
     * request code and component as the one that was set, which is what AlarmManager matches on;
     * extras are not compared. When no AlarmManager is available, only the stored entries are
     * removed.
     */
    private void cancelAlarms(List<Integer> hashedNotificationIds) {
        Context context = SonyXperiaCefApplication.getContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            for (Integer id : hashedNotificationIds) {
                ScheduledNotification scheduledNotification = new ScheduledNotification(id.intValue());
                new StringBuilder("cancelling alarm for hashedNotificationId ")
                        .append(scheduledNotification.getHashedNotificationId());
                alarmManager.cancel(createAlarmIntent(scheduledNotification));
            }
        }
        removeStoredNotifications(hashedNotificationIds);
    }

    /**
     * Input order is kept, with each notification followed by its dismiss entry. Both are stored,
     * and each gets its own alarm.
     */
    public final void scheduleNotifications(List<ScheduledNotification> notifications) {
        List<ScheduledNotification> notificationsToStore = new ArrayList<>();

        for (ScheduledNotification notification : notifications) {
            notificationsToStore.add(notification);
            ScheduledNotification dismissNotification = notification.getDismissNotification();
            notificationsToStore.add(dismissNotification);
            new StringBuilder("Adding notification with id=").append(notification.getHashedNotificationId())
                    .append(" for ").append(notification.getTitle()).append(" with notification time: ")
                    .append(notification.getNotifyDate().getTime()).append(" now is ").append(new Date().getTime());
            new StringBuilder("Adding dismissnotif with id=").append(dismissNotification.getHashedNotificationId())
                    .append(" for ").append(notification.getTitle());
            // Probe notifications also send a result string of the form
            // g_addedNotificationWithId_<hash>_timeNow_<ms>_notificationTime_<ms>_dismissId_<hash>_dismissTime_<ms>.
            if (notification.isProbe()) {
                String result = TAG + "_addedNotificationWithId_" + notification.getHashedNotificationId() +
                        "_timeNow_" + new Date().getTime() + "_notificationTime_" + notification.getNotifyDate().getTime() +
                        "_dismissId_" + dismissNotification.getHashedNotificationId() + "_dismissTime_" + dismissNotification.getDismissDate().getTime();
                logCenterResult(result, notification.getExperienceId());
            }
        }
        storeAndScheduleNotifications(notificationsToStore);
    }

    /**
     * Posting to the main looper means InternalLogger.send runs on the main thread whatever thread
     * schedules. Nothing is sent when logging is disabled.
     */
    private void logCenterResult(final String result, final String experienceId) {
        SonyXperiaCefApplication.getContext().getApplicationContext();
        boolean loggingEnabled = !SonyXperiaCefApplication.isLoggingDisabled();
        if (loggingEnabled) {
            Handler mainHandler = new Handler(SonyXperiaCefApplication.getContext().getMainLooper());
            mainHandler.post(new CenterResultLogTask(result, experienceId));
        }
    }

    /**
     * Alarms are set before storage is updated. With an empty list, no alarm is set and storage is
     * left as it is.
     */
    private void storeAndScheduleNotifications(List<ScheduledNotification> notifications) {
        for (ScheduledNotification notification : notifications) {
            scheduleAlarm(notification);
        }
        if (!notifications.isEmpty()) {
            ArrayList<ScheduledNotification> savedNotifications = loadNotifications();
            // An entry equal to a stored one, by ScheduledNotification.equals, replaces it and
            // moves to the end; others are appended. Because the list comes from
            // loadNotifications, invalid stored entries are also dropped when it is saved.
            for (ScheduledNotification sn : notifications) {
                if (savedNotifications.contains(sn)) {
                    savedNotifications.remove(sn);
                    savedNotifications.add(sn);
                } else {
                    savedNotifications.add(sn);
                }
            }
            saveNotifications(savedNotifications);
        }
    }

    /**
     * Cancels the alarms and posted notifications of every stored notification.
     */
    public static void cancelNotifications() {
        // Every valid stored entry is passed as a cancel request, and each one matches itself by
        // hash, so all of their alarms and stored entries go.
        getInstance().cancelPendingNotifications(getInstance().loadNotifications());
    }

    /**
     * Only the stored list is removed. Alarms already set stay with AlarmManager, and the seen ids
     * are kept.
     */
    public static void clearStoredNotifications() {
        Context context = SonyXperiaCefApplication.getContext();
        SharedPreferences appPrefs = context.getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = appPrefs.edit();
        edit.remove("notifications_v2");
        edit.apply();
    }

    private void saveNotifications(ArrayList<ScheduledNotification> savedNotifications) {
        // Writes with the same date-aware Gson that loadNotifications reads with, replacing the
        // whole stored list. apply writes to disk in the background.
        Gson gson = DateUtils.createDateTimeAdapter();
        Context context = SonyXperiaCefApplication.getContext();
        SharedPreferences appPrefs = context.getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = appPrefs.edit();
        edit.putString("notifications_v2", gson.toJson(savedNotifications, new SavedNotificationsTypeToken().getType()));
        edit.apply();
    }

    private ArrayList<ScheduledNotification> loadNotifications() {
        ArrayList<ScheduledNotification> list = null;
        Context context = SonyXperiaCefApplication.getContext();
        SharedPreferences appPrefs = context.getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
        // A missing value reads as an empty string, which Gson parses to null, giving an empty
        // list below.
        String serializedList = appPrefs.getString("notifications_v2", "");
        Type type = new LoadedNotificationsTypeToken().getType();
        try {
            list = DateUtils.createDateTimeAdapter().fromJson(serializedList, type);
            new StringBuilder("ScheduleAndStoreNotification list: ").append((list == null) ? "null" : list.toString());
            if (list != null) {
                for (ScheduledNotification n : list) {
                    new StringBuilder("Notification valid: ").append(n.isValid());
                }
            }
        } catch (JsonSyntaxException e) {
            // Fall back to a plain parser when the date-aware one fails
            try {
                list = new Gson().fromJson(serializedList, type);
            } catch (JsonSyntaxException e1) {
            }
        }
        // When both parsers fail, the stored text is treated as empty, so the next save overwrites
        // it.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Invalid entries are dropped from the returned list only. Storage keeps them until a
        // later save.
        Iterator<ScheduledNotification> ite = list.iterator();
        while (ite.hasNext()) {
            ScheduledNotification notification = ite.next();
            if (!notification.isValid()) {
                ite.remove();
            }
        }
        return list;
    }

    /**
     * Every stored entry whose hash equals any given id is removed, duplicates included, and the
     * list is saved once. An empty id list skips storage entirely.
     */
    final void removeStoredNotifications(List<Integer> hashedNotificationIds) {
        if (!hashedNotificationIds.isEmpty()) {
            ArrayList<ScheduledNotification> notifications = loadNotifications();
            for (int id : hashedNotificationIds) {
                Iterator<ScheduledNotification> ite = notifications.iterator();
                while (ite.hasNext()) {
                    ScheduledNotification n = ite.next();
                    if (n.getHashedNotificationId() == id) {
                        new StringBuilder("removing from storage hashedNotificationId=")
                                .append(n.getHashedNotificationId());
                        ite.remove();
                    }
                }
            }
            saveNotifications(notifications);
        }
    }

    /**
     * Sets alarms again for every valid stored entry without changing storage. Because request
     * codes are the hashed ids, an alarm still pending is replaced rather than doubled.
     */
    final void rescheduleStoredNotifications() {
        ArrayList<ScheduledNotification> storedNotifications = loadNotifications();
        for (int i = 0; i < storedNotifications.size(); i++) {
            ScheduledNotification sn = storedNotifications.get(i);
            scheduleAlarm(sn);
        }
    }

    private void scheduleAlarm(ScheduledNotification notification) {
        new StringBuilder("Scheduling alarm for notificationId, cancel ").append(notification.getHashedNotificationId())
                .append(" ").append(notification.isDismissNotification());
        Context context = SonyXperiaCefApplication.getContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Dismiss entries fire at their dismiss date and all others at their notify date. The time
        // is in wall-clock milliseconds for RTC_WAKEUP, which wakes the device.
        long dateToNotify = notification.getNotifyDate().getTime();
        if (notification.isDismissNotification()) {
            dateToNotify = notification.getDismissDate().getTime();
        }
        if (alarmManager != null) {
            // From API level M the alarm is exact and also fires while the device is idle. From
            // KITKAT it is exact. Before that, plain set is used, which is exact on those levels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dateToNotify,
                        createAlarmIntent(notification));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, dateToNotify,
                        createAlarmIntent(notification));
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, dateToNotify,
                        createAlarmIntent(notification));
            }
        }
        // The log is posted even when no AlarmManager was available and no alarm was set.
        logScheduledNotification(notification);
    }

    private void logScheduledNotification(ScheduledNotification notification) {
        SonyXperiaCefApplication.getContext().getApplicationContext();
        boolean loggingEnabled = !SonyXperiaCefApplication.isLoggingDisabled();
        if (loggingEnabled) {
            Handler mainHandler = new Handler(SonyXperiaCefApplication.getContext().getMainLooper());
            mainHandler.post(new NotificationScheduledLogTask(notification));
        }
    }

    /**
     * The three hash helpers create a throwaway ScheduledNotification(0) only to reach its hashing
     * methods. Plain, dismiss and cancel each use a different method on the same id.
     */
    static int computeHashId(Object id) {
        return new ScheduledNotification(0).getHashCode(id);
    }

    static int computeDismissHashId(Object id) {
        return new ScheduledNotification(0).getHashCodeForDismiss(id);
    }

    private static int computeCancelHashId(Object id) {
        return new ScheduledNotification(0).getHashCodeForCancel(id);
    }

    private static PendingIntent createAlarmIntent(ScheduledNotification notification) {
        Context context = SonyXperiaCefApplication.getContext();
        Intent in = new Intent(context, NotificationReceiver.class);
        Bundle b = new Bundle();
        // The whole notification travels as JSON in the extras for NotificationReceiver.
        // FLAG_UPDATE_CURRENT makes a later alarm with the same hash carry the newest JSON.
        b.putString("extra_json_notification", DateUtils.createDateTimeAdapter().toJson(notification));
        in.putExtras(b);
        return PendingIntent.getBroadcast(context, notification.getHashedNotificationId(), in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Checks whether a notification is stored as already seen.
     *
     * @param hashedNotificationId of the notification we want to check if it's been seen.
     * @return true if the notification is known to have already been shown.
     */
    public final boolean isNotificationSeen(int hashedNotificationId) {
        // When nothing is stored, the default is "[]" from an empty list's toString, which parses
        // to an empty list. Stored ids are strings, so the hash is compared in decimal form, for
        // example -42 as "-42".
        Context context = SonyXperiaCefApplication.getContext();
        SharedPreferences preferences = context.getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
        List<String> seenIds = new ArrayList<>();
        String storedSeenIds = preferences.getString("seen_notifications_v2", seenIds.toString());
        seenIds = new Gson().fromJson(storedSeenIds, new SeenNotificationIdsTypeToken().getType());
        boolean contains = seenIds.contains(String.valueOf(hashedNotificationId));
        return contains;
    }

}
