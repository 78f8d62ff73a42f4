/* Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid, not served): called members only. */
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Hands out this app instance's token. Without the Firebase backend the token is made here, once
 * per process.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
