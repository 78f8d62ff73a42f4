/*
 * An Android service that, on each start, downloads a new client configuration when
 * ClientConfig.needsUpdate says so and stops once the request reports back. Otherwise it schedules
 * the next check from the cached expiry and stops at once.
 */
package com.velnenor.xhs.service.clientconfig;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velnenor.xhs.api.ClientConfigRequest;
import com.velnenor.xhs.application.SonyXperiaCefApplication;

public class ClientConfigCheckerService extends Service {

    static final String TAG = "ClientConfigCheckerService";

    private ClientConfigRequest clientConfigLoader;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ClientConfig clientConfig = ClientConfig.getInstance();

        if (clientConfig.needsUpdate()) {
            clientConfigLoader = new ClientConfigRequest(SonyXperiaCefApplication.getAppContext());
            StopServiceCallback stopServiceCallback = new StopServiceCallback(this);
            // The service stays running only until the request reports success, failure or error.
            clientConfigLoader.listener = stopServiceCallback;
            clientConfigLoader.execute();
        } else {
            ClientConfigScheduler.getInstance().scheduleUpdate(ClientConfigState.CACHED);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener so the request no longer holds a callback that targets this
        // destroyed service.
        if (clientConfigLoader != null) {
            clientConfigLoader.listener = null;
            clientConfigLoader = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
