/*
 * Handles a broadcast by starting ClientConfigCheckerService with an explicit intent, and returns
 * without doing anything when no context is given.
 */
package com.velnenor.xhs.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnenor.xhs.service.clientconfig.ClientConfigCheckerService;

public class ClientConfigUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        // The intent carries no extras, so the service gets no record of who started it.
        Intent mIntent = new Intent();
        mIntent.setClass(context, ClientConfigCheckerService.class);
        context.startService(mIntent);
    }
}
