package com.velnenor.xhs.util.notification;

import com.google.gson.Gson;
import com.velnenor.xhs.experiencenewmodel.model.ScheduledNotification;
import com.velnenor.xhs.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Schedules the notifications of the experiencenewmodel generation (GcmListenerService) through
 * NotificationScheduler, which stores and arms them and keeps the ids already shown. Both
 * generations hash a notification id the same way and store the same fields under the same names,
 * so a notification passes from one to the other through its JSON.
 */
public class NotificationHelper {

    private static NotificationHelper instance;

    public static synchronized NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * Reads and writes notification JSON with the server's date-time format.
     */
    public static Gson getGson() {
        return DateUtils.createDateTimeAdapter();
    }

    /**
     * True when the notification with this id hash has already been shown.
     */
    public final boolean isNotified(int id) {
        return NotificationScheduler.getInstance().isNotificationSeen(id);
    }

    public final void scheduleNotifications(List<ScheduledNotification> notifications) {
        Gson gson = getGson();
        List<com.velnenor.xhs.experiencemodel.model.ScheduledNotification> scheduled = new ArrayList<>();
        for (ScheduledNotification notification : notifications) {
            scheduled.add(gson.fromJson(gson.toJson(notification),
                    com.velnenor.xhs.experiencemodel.model.ScheduledNotification.class));
        }
        NotificationScheduler.getInstance().scheduleNotifications(scheduled);
    }

    /**
     * Removes the shown notification whose id is the hash of this id.
     */
    public final void cancelNotification(String id) {
        androidx.core.app.NotificationManagerCompat.from(
                com.velnenor.xhs.application.SonyXperiaCefApplication.getInstance()).cancel(id.hashCode());
    }
}
