/*
 * Reacts to an instance ID token refresh by starting RegistrationIntentService, which then asks
 * GcmClient to register again on its worker thread.
 */
package com.velnenor.xhs.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Google Cloud Messaging Instance Id listener Service
 */
public class GcmInstanceIdListenerService extends InstanceIDListenerService {

    @Override
    public final void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
