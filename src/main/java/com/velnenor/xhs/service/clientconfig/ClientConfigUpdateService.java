package com.velnenor.xhs.service.clientconfig;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velnenor.xhs.api.ClientConfigRequest;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.service.XLJobService;

/**
 * Updates the client configuration, or falls back to the cached one.
 * Binding is not supported: onBind always returns null.
 */
public class ClientConfigUpdateService extends Service {

    ClientConfigRequest updater;
    private Intent startIntent;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startIntent = intent;
        // When an update is needed the service stays running while updater works; otherwise it
        // stops at once.
        if (ClientConfig.getInstance().needsUpdate()) {
            updater = new ClientConfigRequest(SonyXperiaCefApplication.getAppContext());
            updater.listener = new StopServiceCallback(this);
            updater.execute();
        } else {
            ClientConfigScheduler.scheduleUpdate(ClientConfigState.CACHED);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every outcome of the update stops the service (StopServiceCallback), so its job ends here.
        XLJobService.sendJobReply(startIntent);
        // Detach the listener, built with this service, so the updater no longer refers to it.
        if (updater != null) {
            updater.listener = null;
            updater = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
