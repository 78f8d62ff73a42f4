/*
 * Posts one reminder notification for the experience held in a static field, then stops. The work
 * happens in onCreate, and when no experience is set, it stops without posting. The experience's
 * compId serves both as the notification id and as the pending intent request code, so each
 * experience has its own notification. Tapping it opens StartMenu with the experience in the
 * "reminder_object" extra.
 */
package com.velnenor.xhs.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.model.Experience;

public class TimeAlarmService extends Service {

    /**
     * Shared by all instances and read only in onCreate.
     */
    private static Experience reminderExperience;
    private static String tickerText = "";
    private static String contentTitle = "Demo App";
    private static String contentText = "";
    private static int iconResource = R.drawable.ic_launcher;

    /**
     * Posts a reminder notification for the experience.
     */
    @Override
    public final void onCreate() {
        if (reminderExperience == null) {
            stopSelf(); // stops if there is no experience to send notification of
            return;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Intent launchIntent = new Intent(this, StartMenu.class);
        launchIntent.putExtra("reminder_object", reminderExperience);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
        // compId, so the latest experience object is delivered.
        PendingIntent contentIntent = PendingIntent.getActivity(this, reminderExperience.getCompId(), launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new Notification(iconResource, tickerText, System.currentTimeMillis());
        // Posting again under the same id updates the notification without alerting again.
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);

        // A repeat reminder for the same experience replaces the earlier notification instead of
        // adding one.
        notificationManager.notify(reminderExperience.getCompId(), notification);
        // Nothing else is left to do after posting, so the service ends right away.
        stopSelf();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
