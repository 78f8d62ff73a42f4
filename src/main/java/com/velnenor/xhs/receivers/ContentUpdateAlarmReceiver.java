/*
 * Starts ContentCheckerService when its alarm broadcast arrives. The extras carry this receiver's
 * simple class name as the starter and the passive sync mode.
 */
package com.velnenor.xhs.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.service.content.ContentCheckerService;

public class ContentUpdateAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = ContentUpdateAlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        Intent serviceIntent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("started_by", TAG);
        // The mode is sent as its enum ordinal, so reordering the SyncMode constants changes the
        // number a reader of client_mode gets.
        extras.putInt("client_mode", SyncMode.PASSIVE.ordinal());
        serviceIntent.putExtras(extras);
        serviceIntent.setClass(context, ContentCheckerService.class);
        context.startService(serviceIntent);
    }
}
