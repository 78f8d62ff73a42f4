/*
 * Lazily created singleton over the XperiaCEF_SettingsPrefs preferences that returns the stored
 * registration id and starts subscription checks. Reads fall back to last_registration_id when
 * registration_id is missing or empty. The preferences field is public, so the token refresh
 * callback writes registration_id directly and then calls refreshSubscription.
 */
package com.velnenor.xhs.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.service.subscription.SubscriptionCheckerService;

public class RegistrationIdStore {
    static final String TAG = "e";

    private static RegistrationIdStore instance;

    public final SharedPreferences preferences;

    public static RegistrationIdStore getInstance() {
        if (instance == null) {
            // The instance is built from the application context on the first call, so that
            // context must be available by then.
            instance = new RegistrationIdStore(SonyXperiaCefApplication.getAppContext());
        }
        return instance;
    }

    private RegistrationIdStore(Context context) {
        preferences = context.getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE);
    }

    public final String getRegistrationId() {
        String regId = preferences.getString("registration_id", null);
        // A null or empty registration_id returns last_registration_id, which may itself be null.
        if (regId == null || regId.isEmpty()) {
            regId = getLastRegistrationId();
        }
        return regId;
    }

    private String getLastRegistrationId() {
        return preferences.getString("last_registration_id", null);
    }

    static void refreshSubscription() {
        SubscriptionCheckerService.startCheck(TAG);
    }
}
