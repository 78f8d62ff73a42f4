/*
 * Posts, summarises and cancels the app's notifications through one lazily created instance, whose
 * constructor registers the notification channel on Android O and later. postNotification is the
 * entry point: it logs probes, logs and drops everything while notifications are disabled, and
 * otherwise records the id in NotificationStatus by priority. High-priority items and a lone
 * default-priority item are posted individually after an asynchronous image load. Once two or more
 * default-priority items are tracked, one multi-message summary replaces them. Dismissal cancels
 * by hashed id, removes the id from NotificationStatus, and collapses the summary when one
 * default-priority item is left.
 */
package com.velnenor.xhs.util.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.model.NotificationSettings;
import com.velnenor.xhs.experiencemodel.model.NotificationStatus;
import com.velnenor.xhs.experiencemodel.model.ScheduledNotification;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.date.StringUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.concurrent.Executor;

public class NotificationPoster {
    private static final String LOG_TAG = "c";
    /**
     * Group key shared by single notifications and the summary so the system bundles them
     * together.
     */
    static String GROUP_KEY = "com.velnenor.xhs.GROUPED_XL_NOTIFICATIONS";

    private static NotificationPoster instance;
    /**
     * Count last shown in the summary; -1 means none shown, so the next summary is always built.
     * Only showMultiMessageNotification and clearMultiMessage change it.
     */
    private int lastMultiMessageCount = -1;

    private NotificationPoster() {
        // Channels exist only from API 26, and the id here must match the one every
        // NotificationCompat.Builder in this package uses; recreating an existing channel keeps
        // settings the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "xperialounge";
            CharSequence name = SonyXperiaCefApplication.getAppContext().getString(R.string.new_app_name);
            String description = SonyXperiaCefApplication.getAppContext().getString(R.string.web_banner_text);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this channel, if the device supports this feature.
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) SonyXperiaCefApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * The first call builds the instance and, on O and later, registers the channel as a side
     * effect.
     */
    public static NotificationPoster getInstance() {
        if(instance == null) {
            instance = new NotificationPoster();
        }
        return instance;
    }

    /**
     * Each id gets its own request code. Without FLAG_UPDATE_CURRENT, an existing PendingIntent with the same
     * code is returned with its old extras, so ids sharing a code would dismiss the wrong item.
     */
    static PendingIntent createDismissIntent(String id) {
        // dismissInfo is the extra NotificationCenterService reads to mark the id seen; the
        // receiver forwards it unchanged.
        Intent intent = new Intent(SonyXperiaCefApplication.getAppContext(), NotificationReceiver.class);
        intent.putExtra("dismissInfo", id);
        return PendingIntent.getBroadcast(
                SonyXperiaCefApplication.getAppContext().getApplicationContext(),
                NotificationScheduler.getInstance().computeDismissHashId(id), intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private void showMultiMessageNotification(int totalLocalCount) {
        // A repeat with the same count is skipped, so only a change re-posts: counts 3 then 3 show
        // once, 3 then 4 update it.
        if(!SettingsManager.getInstance().appSettings.notificationsEnabled || lastMultiMessageCount == totalLocalCount) {
            return;
        }
        lastMultiMessageCount = totalLocalCount;

        // A count of 0 removes the summary and its status entry instead of posting an empty
        // summary.
        if(lastMultiMessageCount == 0) {
            dismissNotification("multiMessage");
            return;
        }

        Intent intent = new Intent();
        intent.setPackage(SonyXperiaCefApplication.getAppContext().getPackageName());
        // Tapping the summary opens the API base URL with no experience appended.
        intent.setData(Uri.parse(ServerUrls.getInstance().getApiBaseUrl()));
        // The summary is posted and cancelled under the hash of the fixed id multiMessage, which
        // clearMultiMessage also cancels.
        int hashedNotificationUrl = NotificationScheduler.getInstance().computeHashId("multiMessage");
        PendingIntent pendingIntent = PendingIntent.getActivity(SonyXperiaCefApplication.getAppContext(), hashedNotificationUrl, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Formats the count with the current locale's digits and grouping.
        NumberFormat currNumberFormat = NumberFormat.getIntegerInstance(SonyXperiaCefApplication.getAppContext().getResources().getConfiguration().locale);
        // The title shows only the default-priority count while the badge adds high-priority ids:
        // 3 default plus 2 high gives title count 3 and number 5.
        int globalCount = NotificationStatus.getInstance().getHighPriorityNotificationsSize() + totalLocalCount;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(SonyXperiaCefApplication.getAppContext(), "xperialounge")
                .setContentTitle(String.format(SonyXperiaCefApplication.getAppContext().getString(R.string.new_messages_title),
                        currNumberFormat.format(lastMultiMessageCount)))
                .setContentText(SonyXperiaCefApplication.getAppContext().getString(R.string.new_messages_subtitle))
                .setLargeIcon(BitmapFactory.decodeResource(SonyXperiaCefApplication.getAppContext().getResources(), R.mipmap.ic_launcher_round))
                .setSmallIcon(R.drawable.ic_notifications)
                .setDeleteIntent(createDismissIntent("multiMessage"));
        builder.setPriority(0);
        builder.setGroup(GROUP_KEY);
        builder.setNumber(globalCount);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Auto-cancel is set on the built notification's flags here rather than through the
        // builder; the effect is the same.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager mgr = (NotificationManager) SonyXperiaCefApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if(mgr != null) {
            mgr.notify(hashedNotificationUrl, notification);
        }
    }

    /**
     * Forgets every default-priority id, cancels the summary, and resets lastMultiMessageCount so
     * the next summary posts even with a count seen before.
     */
    static void clearMultiMessage() {
        NotificationStatus.getInstance().clearDefaultPriorityNotificationIds(SonyXperiaCefApplication.getAppContext());
        cancelHashedNotification("multiMessage");
        getInstance().lastMultiMessageCount = -1;
    }

    /**
     * Dismisses each id in turn and persists NotificationStatus once, after the loop.
     */
    final void dismissNotifications(List<String> seenNotifications) {
        for(String id : seenNotifications) {
            dismissNotification(id);
        }

        NotificationStatus.getInstance().persist(SonyXperiaCefApplication.getAppContext());
    }

    /**
     * Cancels by hashed id, then removes the id; when exactly one default-priority id remains,
     * clearMultiMessage drops the summary and that id together, so default ids a and b become
     * empty after dismissing a.
     */
    static void dismissNotification(String id) {

        StringBuilder sb = new StringBuilder()
                .append("dismiss notificationId=").append(id)
                .append(" hashedNotificationId=").append(NotificationScheduler.getInstance().computeHashId(id));

        cancelHashedNotification(id);
        NotificationStatus.getInstance().removeNotificationById(SonyXperiaCefApplication.getAppContext(), id);
        if(NotificationStatus.getInstance().getDefaultPriorityNotificationsSize() == 1) {
            sb = new StringBuilder()
                    .append("dismiss ").append(id).append(" calling dismiss");
            clearMultiMessage();
        }
    }

    private static void cancelHashedNotification(String id) {
        int hashedNotificationId = NotificationScheduler.getInstance().computeHashId(id);
        cancelNotificationById(hashedNotificationId);
    }

    /**
     * Shared by the summary and single notifications; without a NotificationManager it does
     * nothing.
     */
    static void cancelNotificationById(int hid) {
        NotificationManager mgr = (NotificationManager) SonyXperiaCefApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if(mgr != null) {
            mgr.cancel(hid);
        }
    }

    final void postNotification(ScheduledNotification data) {
        // Read before the null check so a null call can refresh the summary with the current
        // count.
        int totalLocalCount = NotificationStatus.getInstance().getDefaultPriorityNotificationsSize();
        // A null notification only refreshes the summary, and only when more than one
        // default-priority id is tracked.
        if(data == null) {
            if(totalLocalCount > 1) {
                NotificationPoster.getInstance().showMultiMessageNotification(totalLocalCount);
            }

            return;
        }

        // Probes are never shown; they log notified false under the probe event and are not
        // recorded in NotificationStatus.
        if(data.isProbe()) {
            logProbeNotified(data.getExperienceId(), data.getTitle(), data.getNotificationPriority());
        } else if(!SettingsManager.getInstance().appSettings.notificationsEnabled) {
            logNotNotified(data.getExperienceId(), data.getTitle(), data.getNotificationPriority());
        } else {
            // A linked notification opens its linked experience and passes its own id as
            // messageId; an unlinked one opens itself with no messageId.
            String experienceIdToLaunch = StringUtils.isNullOrEmpty(data.getLinkedExperience()) ? data.getExperienceId() : data.getLinkedExperience();
            String messageId = StringUtils.isNullOrEmpty(data.getLinkedExperience()) ? null : data.getExperienceId();
            BitmapCallback bitmapCallback = new NotificationImageCallback(this, data, experienceIdToLaunch, messageId);
            // High-priority items always post on their own and never count toward the summary
            // title.
            if(data.getNotificationPriority() == NotificationSettings.Priority.HIGH) {
                NotificationStatus.getInstance().addHighPriorityNotificationId(data.getNotificationId());
                this.loadImageAndPost(data.getImage(), bitmapCallback);
            } else if(data.getNotificationPriority() == NotificationSettings.Priority.DEFAULT) {
                NotificationStatus.getInstance().addDefaultPriorityNotificationId(data.getNotificationId());
                // Re-read after adding so the count includes this item: the first posts alone, the
                // second turns both into a summary.
                totalLocalCount = NotificationStatus.getInstance().getDefaultPriorityNotificationsSize();
                if(totalLocalCount == 1) {
                    this.loadImageAndPost(data.getImage(), bitmapCallback);
                } else {
                    if(totalLocalCount > 1) {
                        List<String> defaultPriorityNotificationIds = NotificationStatus.getInstance().getDefaultPrioNotificationIds();
                        // The first tracked id may still show its own notification from when it
                        // was alone, so it is cancelled before the summary appears.
                        cancelHashedNotification(defaultPriorityNotificationIds.get(0));
                    }
                    NotificationPoster.getInstance().showMultiMessageNotification(totalLocalCount);
                }
            }

            // Runs before any image-backed post completes; a priority other than HIGH or DEFAULT
            // records nothing yet is still persisted and logged as notified.
            NotificationStatus.getInstance().persist(SonyXperiaCefApplication.getAppContext());
            logNotified(data.getExperienceId(), data.getTitle(), data.getNotificationPriority());
        }
    }

    /**
     * Fetches through the Fresco pipeline and hands the result to the callback via
     * ImageSubscriber; success and failure both reach the callback, so a post is attempted either
     * way.
     */
    private void loadImageAndPost(String url, BitmapCallback callback) {
        Context context = SonyXperiaCefApplication.getAppContext().getApplicationContext();
        boolean isNoUiTest = SonyXperiaCefApplication.isInUnitTest();

        // No URL skips loading: the callback runs synchronously with null and posts the text-only
        // variant.
        if(url == null || url.isEmpty()) {
            callback.onImageLoaded(null);
            return;
        }

        ImageRequest request = ImageRequest.fromUri(url);
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        ImageSubscriber subscriber = new ImageSubscriber(this, callback);
        // This executor runs the subscriber on the main thread, inline when already on it.
        Executor executor = UiThreadImmediateExecutorService.getInstance();

        dataSource.subscribe(subscriber, executor);
    }

    private static void logProbeNotified(String experienceId, String experienceTitle, NotificationSettings.Priority priority) {
        InternalLogger.send("xl::probe::notified", new LogData.Builder()
                .with("notified", "false")
                .with("notificationPriority", priority.getMode())
                .with("experienceId", experienceId)
                .with("experienceTitle", experienceTitle)
                .build());
    }

    private static void logNotified(String experienceId, String experienceTitle, NotificationSettings.Priority priority) {
        // Only this event is skipped in unit tests; the probe and not-notified events are still
        // sent.
        if(SonyXperiaCefApplication.isInUnitTest()) {
            return;
        }
        InternalLogger.send("xl::experience::notification", new LogData.Builder()
                .with("notified", "true")
                .with("notificationPriority", priority.getMode())
                .with("experienceId", experienceId)
                .with("experienceTitle", experienceTitle)
                .build());
    }

    private static void logNotNotified(String experienceId, String experienceTitle, NotificationSettings.Priority priority) {
        InternalLogger.send("xl::experience::notification", new LogData.Builder()
                .with("notified", "false")
                .with("notificationPriority", priority.getMode())
                .with("experienceId", experienceId)
                .with("experienceTitle", experienceTitle)
                .build());
    }
}
