/*
 * Builds and posts a single notification once its image load ends, with a bitmap or null. It posts
 * only for high-priority items or when exactly one default-priority item is tracked; otherwise the
 * multi-message summary covers it and nothing is posted here. With an image it shows a scaled
 * large icon and a big-picture style; without one, or in unit tests, a text notification with the
 * launcher icon. Both variants share the tap intent, delete intent, group key and count, and are
 * posted under the hashed notification id so cancelling by that hash removes them.
 */
package com.velnenor.xhs.util.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.model.NotificationSettings;
import com.velnenor.xhs.experiencemodel.model.NotificationStatus;
import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.util.date.StringUtils;

final class NotificationImageCallback implements BitmapCallback {
    final ScheduledNotification notification;
    final NotificationPoster poster;
    /**
     * Id opened on tap: the linked experience when there is one, else the notification's own
     * experience.
     */
    final String experienceId;
    /**
     * Set only for linked notifications, where it is the notification's own experience id, sent as
     * the messageId extra.
     */
    final String sourceExperienceId;

    NotificationImageCallback(NotificationPoster poster, ScheduledNotification data, String id, String sourceId) {
        this.poster = poster;
        this.notification = data;
        this.experienceId = id;
        this.sourceExperienceId = sourceId;
    }

    @Override
    public final void onImageLoaded(Bitmap image) {
        NotificationStatus statusManager = NotificationStatus.getInstance();
        // Read before posting and used as the badge number on both variants.
        int totalNumberOfNotifications = statusManager.getTotalNumberOfNotifications();
        if(notification.getNotificationPriority() == NotificationSettings.Priority.HIGH || NotificationStatus.getInstance().getDefaultPriorityNotificationsSize() == 1) {
            int hashedNotificationId = notification.getHashedNotificationId();
            String title = notification.getTitle();
            String ex = notification.getDescription();
            // An implicit intent limited to this app's package, whose data URI is the API base URL
            // with the experience id appended.
            Intent intent = new Intent();
            intent.setPackage(SonyXperiaCefApplication.getAppContext().getPackageName());
            intent.setData(Uri.parse(ServerUrls.getInstance().getApiBaseUrl() + this.experienceId));
            if(!StringUtils.isNullOrEmpty(this.sourceExperienceId)) {
                intent.putExtra("messageId", this.sourceExperienceId);
            }

            // The hashed id as request code keeps each notification's tap intent apart;
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with that code.
            PendingIntent pendingIntent = PendingIntent.getActivity(SonyXperiaCefApplication.getAppContext(), hashedNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(SonyXperiaCefApplication.getAppContext(), "xperialounge");
            if(image != null && !SonyXperiaCefApplication.isInUnitTest()) {
                int width = (int) SonyXperiaCefApplication.getAppContext().getResources().getDimension(android.R.dimen.notification_large_icon_width);
                float height = SonyXperiaCefApplication.getAppContext().getResources().getDimension(android.R.dimen.notification_large_icon_height);
                // Keep the image's aspect ratio at the large icon width
                int newHeight = (int) (height * image.getHeight() / image.getWidth());
                // Example: with a 64 by 64 icon size and a 200 by 100 image, newHeight is 64 * 100
                // / 200 = 32, so the scaled bitmap is 64 by 32.
                Bitmap scaledImage = Bitmap.createScaledBitmap(image, width, newHeight, true);

                builder.setContentTitle(title).setContentText(ex).setLargeIcon(scaledImage).setDeleteIntent(NotificationPoster.createDismissIntent(this.experienceId));
                builder.setContentIntent(pendingIntent);
                NotificationCompat.Builder bi = builder.setSmallIcon(R.drawable.ic_notifications);
                // 0 is NotificationCompat.PRIORITY_DEFAULT, the same value the text-only branch
                // sets.
                bi.setPriority(0);
                bi = bi.setAutoCancel(true);
                bi.setGroup(NotificationPoster.GROUP_KEY);
                bi.setNumber(totalNumberOfNotifications);
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(image);
                // The expanded view swaps the large icon for the launcher icon, while the
                // collapsed view keeps the scaled image.
                style.bigLargeIcon(BitmapFactory.decodeResource(SonyXperiaCefApplication.getAppContext().getResources(), R.mipmap.ic_launcher_round));
                bi.setStyle(style.setBigContentTitle(title).setSummaryText(ex));
            } else {
                builder.setContentTitle(title).setContentText(ex).setLargeIcon(BitmapFactory.decodeResource(SonyXperiaCefApplication.getAppContext().getResources(), R.mipmap.ic_launcher_round)).setSmallIcon(R.drawable.ic_notifications);
                builder.setPriority(0);
                builder.setAutoCancel(true).setDeleteIntent(NotificationPoster.createDismissIntent(this.experienceId));
                builder.setGroup(NotificationPoster.GROUP_KEY);
                builder.setNumber(totalNumberOfNotifications);
                builder.setContentIntent(pendingIntent);
            }

            Notification notification = builder.build();
            NotificationManager mgr = (NotificationManager) SonyXperiaCefApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if(mgr != null) {
                // Without a NotificationManager the built notification is dropped silently.
                mgr.notify(hashedNotificationId, notification);
            }

        }
    }
}
