/*
 * After boot, starts three things in order on the receiving context: the registration service with
 * no extras, the default schedules of the content and subscription checkers, and the notification
 * service with a restore flag. No state is kept between broadcasts.
 */
package com.velnenor.xhs.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velnenor.xhs.gcm.RegistrationIntentService;
import com.velnenor.xhs.service.content.ContentCheckerService;
import com.velnenor.xhs.service.subscription.SubscriptionCheckerService;
import com.velnenor.xhs.util.notification.NotificationCenterService;

/** Restarts registration, the periodical services and persisted notifications after boot. */
public class XLBootReceiver extends BroadcastReceiver {

    private static final String TAG = XLBootReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean uiThread = Looper.getMainLooper() == Looper.myLooper();
        new StringBuilder("Broadcast has looper: ").append(uiThread);

        Intent registerService = new Intent(context, RegistrationIntentService.class);
        context.startService(registerService);

        // The caller id passed here is the fully qualified class name, because TAG uses getName
        // rather than getSimpleName.
        ContentCheckerService.scheduleDefaultRun(TAG);
        SubscriptionCheckerService.scheduleDefaultRun(TAG);

        Intent notificationIntent = new Intent();
        notificationIntent.setClass(context, NotificationCenterService.class);
        // Set to true so the service treats this start as a request to restore notifications
        // rather than a plain start.
        notificationIntent.putExtra("restoreNotifications", true);
        context.startService(notificationIntent);
    }
}
