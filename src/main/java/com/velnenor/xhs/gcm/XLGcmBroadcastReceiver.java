package com.velnenor.xhs.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Wakeful receiver: it either stores a new registration ID itself or passes every other broadcast
 * to XLGcmIntentService while holding a wake lock.
 */
public class XLGcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent.hasExtra("registration_id")) {
            String regId = intent.getStringExtra("registration_id");
            GcmClient.getInstance().setRegistrationToken(regId);
        } else {
            // A copy of the received intent is retargeted, so the service sees the original action
            // and extras and the broadcast stays as the app's other GCM receiver gets it.
            Intent serviceIntent = new Intent(intent).setComponent(new ComponentName(context.getPackageName(),
                    XLGcmIntentService.class.getName()));
            startWakefulService(context, serviceIntent);

            setResultCode(Activity.RESULT_OK);
        }
    }
}
