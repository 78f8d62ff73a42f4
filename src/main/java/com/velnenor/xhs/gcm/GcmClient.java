package com.velnenor.xhs.gcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.velnenor.xhs.util.date.StringUtils;

/**
 * Keeps the push registration token in the settings preferences (key registration_id, read by
 * RegistrationIdStore) and updates the push subscription when the token changes.
 */
public final class GcmClient {

    private static GcmClient instance;

    private GcmClient() {
    }

    public static synchronized GcmClient getInstance() {
        if (instance == null) {
            instance = new GcmClient();
        }
        return instance;
    }

    /**
     * Fetches this instance's current token and stores it.
     */
    public void register() {
        setRegistrationToken(FirebaseInstanceId.getInstance().getToken());
    }

    /**
     * Stores the token; null or empty clears it. A new non-empty token starts a subscription
     * update.
     */
    public void setRegistrationToken(String token) {
        RegistrationIdStore store = RegistrationIdStore.getInstance();
        String stored = store.preferences.getString("registration_id", null);
        if (StringUtils.isNullOrEmpty(token)) {
            store.preferences.edit().remove("registration_id").apply();
        } else if (!token.equals(stored)) {
            store.preferences.edit().putString("registration_id", token).apply();
            RegistrationIdStore.refreshSubscription();
        }
    }
}
