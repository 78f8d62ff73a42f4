package com.velnenor.external.app.kicker.extension;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The ExtensionReceiver forwards received broadcasts to
 * {@link SonyKickerExtensionService}.
 */
public class ExtensionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Forward the received intent to the extension service.
        new StringBuilder("onReceive: ").append(intent.getAction());
        // Every broadcast is redirected to the extension service by changing its target class,
        // keeping action and extras.
        intent.setClass(context, SonyKickerExtensionService.class);
        context.startService(intent);
    }

}
