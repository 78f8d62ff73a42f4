package com.velnenor.external.app.kicker.view;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.velnenor.external.app.kicker.extension.SonyKickerExtensionUtils;

import java.io.IOException;

/**
 * Registers the device with GCM off the main thread, then stores the id and sends it to the kicker
 * server. A failed registration is only logged; it is tried again on the next visit.
 */
public class RegisterGcmTask extends AsyncTask<Void, Void, String> {

    private final MatchesActivity activity;

    public RegisterGcmTask(MatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            if (activity.gcm == null) {
                activity.gcm = GoogleCloudMessaging.getInstance(activity);
            }
            return activity.gcm.register(SonyKickerExtensionUtils.SENDER_ID);
        } catch (IOException e) {
            Log.i(activity.tag, "GCM registration failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String regId) {
        if (regId != null) {
            activity.registrationId = regId;
            activity.storeRegistrationId(activity, regId);
            activity.sendRegistrationIdToServer(regId);
        }
    }
}
