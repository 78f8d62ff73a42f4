/*
 * Starts the client configuration update service each time a broadcast arrives, whatever the
 * action or extras of the incoming intent.
 */
package com.velnenor.xhs.clientconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that starts the client configuration update.
 */
public class ClientConfigUpdateReceiver extends BroadcastReceiver {

    private static final String TAG = ClientConfigUpdateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // With a null context there is nothing to start the service from, so the broadcast is
        // dropped.
        if (context != null) {
            Intent i = new Intent();
            i.setClass(context, ClientConfigUpdateService.class);
            context.startService(i);
        }
    }
}
