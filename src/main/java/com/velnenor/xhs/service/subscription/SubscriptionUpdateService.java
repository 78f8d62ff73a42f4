package com.velnenor.xhs.service.subscription;

import android.content.Intent;
import android.os.IBinder;

/**
 * The push subscription update that the subscription alarm runs, started for the job service's
 * subscription job.
 */
public class SubscriptionUpdateService extends SubscriptionCheckerService {
    public SubscriptionUpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; returning null makes every bind attempt fail.
        return null;
    }
}
