/*
 * Sends one internal log event describing a scheduled notification when run. NotificationScheduler
 * posts it to the main looper after setting each alarm, when logging is enabled.
 */
package com.velnenor.xhs.util.notification;

import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

import java.util.Calendar;

final class NotificationScheduledLogTask implements Runnable {
    @Override
    public void run() {
        InternalLogger.send("xl::experience::notification_scheduled",
                new LogData.Builder()
                        .with("result", "isDismissNotification_" + String.valueOf(notification.isDismissNotification()))
                        .with("notificationPriority", notification.getNotificationPriority().getMode())
                        .with("notificationId", notification.getNotificationId())
                        .with("experienceId", notification.getExperienceId())
                        .with("notificationDate", notification.getNotifyDate().toString())
                        .with("notificationCurrentLocalTime", Calendar.getInstance().getTime())
                        .build());
    }

    NotificationScheduledLogTask(ScheduledNotification notification) {
        this.notification = notification;
    }

    private final ScheduledNotification notification;
}
