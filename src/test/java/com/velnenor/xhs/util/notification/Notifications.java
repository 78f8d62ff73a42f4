package com.velnenor.xhs.util.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The platform's part for notifications: fires the app's alarm and runs the service it starts. */
public final class Notifications {

    /** The alarm that posts the notification with this title (not its dismiss companion), or null. */
    public static ScheduledAlarm alarmFor(String title) {
        Application app = RuntimeEnvironment.getApplication();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent target = shadowOf(alarm.operation).getSavedIntent();
            String json = target.getStringExtra("extra_json_notification");
            if (json != null && json.contains("\"mTitle\":\"" + title + "\"") && !json.contains("\"mCancel\":true")
                    && target.getComponent().getClassName().equals(NotificationReceiver.class.getName())) {
                return alarm;
            }
        }
        return null;
    }

    /** Fires the alarm as the platform would and runs the notification service it starts. */
    public static void fire(ScheduledAlarm alarm) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        runStartedServices(app);
    }

    /** The user swipes the notification away: its delete intent goes out and the service it starts runs. */
    public static void swipeAway(Notification notification) throws PendingIntent.CanceledException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        notification.deleteIntent.send();
        runStartedServices(app);
    }

    private static void runStartedServices(Application app) {
        shadowOf(app.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(NotificationCenterService.class.getName())) {
                Robolectric.buildService(NotificationCenterService.class, started).create().startCommand(0, 1);
            }
        }
        shadowOf(app.getMainLooper()).idle();
    }

    /** The posted notification whose title is this text, or null. */
    public static Notification posted(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        return null;
    }
}
