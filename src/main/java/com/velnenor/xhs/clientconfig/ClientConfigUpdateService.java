/*
 * Runs one client configuration update per start command. When the a_2 check passes, it creates an
 * ab updater with the application context, attaches a b_2 built around this service, and calls
 * d(). Otherwise it calls k.a(), then k.a(m.CACHED), and stops itself. The updater is kept in a
 * field so that onDestroy can detach the callback.
 */
package com.velnenor.xhs.clientconfig;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.d.ab;
import com.velnenor.xhs.periodical.k;
import com.velnenor.xhs.periodical.m;

/**
 * Updates the client configuration, or falls back to the cached one.
 */
public class ClientConfigUpdateService extends Service {
    static final String TAG = ClientConfigUpdateService.class.getName();

    ab updater;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // 2 is Service.START_NOT_STICKY, so a killed service is not recreated until it is started
        // again.
        int createStatus = 2;
        a_2 clientConfig = a_2.a();
        if (clientConfig.c()) {
            updater = new ab(SonyXperiaCefApplication.a());
            updater.a = new b_2(this);
            updater.d();
        } else {
            k.a();
            k.a(m.CACHED);
            // No update was started in this branch, so the service stops right away.
            stopSelf();
        }
        return createStatus;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing a drops the updater's reference to the b_2 that holds this service.
        if (updater != null) {
            updater.a = null;
            updater = null;
        }
    }

}
