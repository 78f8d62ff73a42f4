/* Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served): called members only. */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * One received message: its sender and its data payload, read from the message bundle.
 */
public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    /** The sender ("from"). */
    public String getFrom() {
        return bundle.getString("from");
    }

    /** The data payload: every string entry except the sender and the google.* keys. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.equals("from") && !key.startsWith("google.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
