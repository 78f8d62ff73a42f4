package com.velnenor.xhs.service.subscription;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SubscriptionUpdateService extends Service {
    public SubscriptionUpdateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; returning null makes every bind attempt fail.
        return null;
    }
}
