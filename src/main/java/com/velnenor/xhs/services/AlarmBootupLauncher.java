/*
 * Starts AlarmBootupService on any broadcast it receives; that service reschedules the stored
 * experience alarms and then stops.
 */
package com.velnenor.xhs.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBootupLauncher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent arg1) {
        Intent intent = new Intent(context, AlarmBootupService.class);
        context.startService(intent);
    }
}
