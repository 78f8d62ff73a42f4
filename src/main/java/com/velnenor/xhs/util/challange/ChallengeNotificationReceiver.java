/*
 * Copies each received broadcast's extras, but not its action, into an intent for
 * ChallengeNotificationService. It starts that service while holding a wake lock, which the
 * service releases when finished.
 */
package com.velnenor.xhs.util.challange;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Handles notifications for challenges like UCL
 */
public class ChallengeNotificationReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent challengeService = new Intent(context, ChallengeNotificationService.class);
        challengeService.putExtras(intent.getExtras());
        startWakefulService(context, challengeService);
    }
}
