package com.velnenor.external.app.kicker.extension.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the prediction alarms set by SonyKickerExtensionUtils.setAlarmsForTodaysMatches and
 * passes them, with action and extras, to {@link SonyKickerNotificationService}.
 */
public class SonyKickerNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        intent.setClass(context, SonyKickerNotificationService.class);
        context.startService(intent);
    }
}
