package com.velnenor.xhs.util.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.settings.SettingsManager;

/**
 * Posts the reminder notification of a challenge experience. Tapping it opens the app on that
 * experience, the same way the other experience notifications do.
 */
public final class ChallengeNotifier {
    private final Context context;

    public ChallengeNotifier(final Context context) {
        this.context = context;
    }

    /**
     * Nothing is posted while the user has notifications turned off. One notification per
     * experience: a later one for the same experience replaces it.
     */
    public final void notify(final Experience experience, final String title, final String message) {
        if (!SettingsManager.getInstance().appSettings.notificationsEnabled) {
            return;
        }
        final int id = experience.id.hashCode();
        final Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setData(Uri.parse(ServerUrls.getInstance().getApiBaseUrl() + experience.id));
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "xperialounge")
                .setContentTitle(title)
                .setContentText(message)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round))
                .setSmallIcon(R.drawable.ic_notifications)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(id, builder.build());
        }
    }
}
