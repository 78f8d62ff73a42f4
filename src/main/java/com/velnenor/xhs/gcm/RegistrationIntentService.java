/*
 * Calls GcmClient.getInstance().register() for every intent it receives, on the IntentService
 * worker thread, without reading the intent, and GcmInstanceIdListenerService starts it whenever
 * the token is refreshed.
 */
package com.velnenor.xhs.gcm;

import android.app.IntentService;
import android.content.Intent;

/**
 * Service that makes sure GCM token is refreshed.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = RegistrationIntentService.class.getSimpleName();

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GcmClient.getInstance().register();
    }
}
