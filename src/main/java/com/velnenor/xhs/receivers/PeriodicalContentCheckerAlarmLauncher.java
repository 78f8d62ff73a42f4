/*
 * Receives the repeating alarm set by PeriodicalContentCheckerService.scheduleAlarm and starts
 * that service with an explicit intent, which runs one content check; a broadcast with a null
 * context or intent is ignored.
 */
package com.velnenor.xhs.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnenor.xhs.services.PeriodicalContentCheckerService;

public class PeriodicalContentCheckerAlarmLauncher extends BroadcastReceiver {

    private static final String logTag = PeriodicalContentCheckerAlarmLauncher.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        Intent updaterServiceIntent = new Intent();
        updaterServiceIntent.setClass(context, PeriodicalContentCheckerService.class);
        context.startService(updaterServiceIntent);
    }
}
