/*
 * Re-renders a live feed widget whenever a live feed update broadcast arrives.
 */
package com.velnenor.external.app.kicker.extension.widget.matchfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SonyKickerMatchFeedBaseWidget$LiveFeedReceiver extends BroadcastReceiver{

    private final SonyKickerMatchFeedBaseWidget widget;

    public SonyKickerMatchFeedBaseWidget$LiveFeedReceiver(
            SonyKickerMatchFeedBaseWidget sonyKickerMatchFeedBaseWidget) {
        widget = sonyKickerMatchFeedBaseWidget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared case-insensitively and other actions are ignored. The intent
        // carries no payload, because sendBundleData reads everything from preferences.
        if(intent.getAction().equalsIgnoreCase("com.velnenor.external.app.kicker.extension.LIVEFEED_UPDATE")) {
            widget.sendBundleData();
        }
    }
}
