/*
 * Starts SubscriptionCheckerService when its alarm broadcast arrives, passing this receiver's
 * simple class name under started_by; with a null context it returns without starting anything.
 */
package com.velnenor.xhs.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnenor.xhs.service.subscription.SubscriptionCheckerService;

public class SubscriptionUpdateAlarmReceiver extends BroadcastReceiver {

    /**
     * Sent as the started_by value, so renaming this class changes the starter name the service
     * receives.
     */
    private static final String TAG = SubscriptionUpdateAlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            return;
        }

        Intent serviceIntent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("started_by", TAG);
        serviceIntent.putExtras(extras);

        serviceIntent.setClass(context, SubscriptionCheckerService.class);
        context.startService(serviceIntent);
    }

}
