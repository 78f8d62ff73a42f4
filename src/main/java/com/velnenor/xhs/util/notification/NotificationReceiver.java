/*
 * Forwards each broadcast to NotificationCenterService by copying its extras onto an explicit
 * service intent, so alarms and delete intents reach onStartCommand.
 */
package com.velnenor.xhs.util.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {
    private static final String CLASS_NAME = NotificationReceiver.class.getCanonicalName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context cannot start the service, so the broadcast is ignored.
        if(context == null) {
            return;
        }

        Intent bootIntent = new Intent();
        if(intent != null && intent.getExtras() != null) {
            bootIntent.putExtras(intent.getExtras());
        }
        bootIntent.setClass(context, NotificationCenterService.class);
        context.startService(bootIntent);
    }
}
