/*
 * Runs once a content check has found experiences: it loads the stored map from notification id to
 * end date, cancels the ended ones, posts the new and highlighted experiences, then saves the map
 * on the service and in storage before clearing the pending check and stopping the service.
 * Posting adds end dates to the same map that is then saved, so the next run can cancel these
 * notifications by id.
 */
package com.velnenor.xhs.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.model.Experience;
import com.velnenor.xhs.util.DateFormatter;
import com.velnenor.xhs.util.notification.NotificationPoster;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Posts one notification per new or highlighted experience, keyed by the experience id, and keeps
 * each notification's end date so that the next run cancels the ones whose experience ended. Then
 * the service stops.
 */
final class NotificationTask implements Runnable {

    private final PeriodicalContentCheckerService service;
    private final List<Experience> newExperiences;
    private final List<Experience> highlightedExperiences;

    NotificationTask(PeriodicalContentCheckerService service, List<Experience> newExperiences,
            List<Experience> highlightedExperiences) {
        this.service = service;
        this.newExperiences = newExperiences;
        this.highlightedExperiences = highlightedExperiences;
    }

    @Override
    public void run() {
        HashMap<Integer, Date> notificationTimes = service.loadNotificationTimes();
        PeriodicalContentCheckerService.cancelExpiredNotifications(service, notificationTimes);
        NotificationManager notificationManager = (NotificationManager) service
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Makes sure the app's notification channel exists.
        NotificationPoster.getInstance();
        boolean posted = post(notificationManager, newExperiences, notificationTimes);
        // |= is used rather than || so that the highlighted list is still posted when the new list
        // already posted something.
        posted |= post(notificationManager, highlightedExperiences, notificationTimes);
        if (posted) {
            // The general entry 0 holds the time of the last posting.
            notificationTimes.put(0, new Date());
        }
        // The service keeps the same map that is saved, so both hold the end dates added in this
        // run.
        service.notificationTimes = notificationTimes;
        PeriodicalContentCheckerService.saveNotificationTimes(service, notificationTimes);
        PeriodicalContentCheckerService.clearCheckPending();
        service.shutdown();
    }

    private boolean post(NotificationManager notificationManager, List<Experience> experiences,
            HashMap<Integer, Date> notificationTimes) {
        boolean posted = false;
        for (Experience experience : experiences) {
            Intent launchIntent = new Intent(service, StartMenu.class);
            launchIntent.putExtra("reminder_object", experience);
            // The experience id is the request code, so each experience gets its own
            // PendingIntent; FLAG_UPDATE_CURRENT replaces the extras of an existing one, and
            // FLAG_IMMUTABLE stops other apps from filling in the intent.
            PendingIntent contentIntent = PendingIntent.getActivity(service, experience.getId(), launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "xperialounge")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(experience.getTitle())
                    .setContentText(experience.getDescription())
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent);
            // The notification id matches the key in notificationTimes, so a later cancel by id
            // reaches it; an experience that is in both lists is posted twice under one id, and
            // the second posting replaces the first.
            notificationManager.notify(experience.getId(), builder.build());
            // Experiences without an end date stay until the user dismisses them.
            Date endDate = DateFormatter.parse(experience.getEndDate());
            if (endDate != null) {
                notificationTimes.put(experience.getId(), endDate);
            }
            posted = true;
        }
        return posted;
    }
}
