/*
 * Restarts the registration service on each broadcast it receives, ignoring the intent's contents
 * and passing no extras.
 */
package com.velnenor.xhs.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnenor.xhs.gcm.RegistrationIntentService;

/** Starts the registration service when the package is updated. */
public class XLPackageUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent registerService = new Intent(context, RegistrationIntentService.class);
        context.startService(registerService);
    }
}
