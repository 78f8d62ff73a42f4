/* Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging (play-services-gcm, not served; the GCM service is shut down): called members only. */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

/**
 * The GCM client. The GCM service no longer exists, so registering fails as the client does when
 * the service cannot be reached.
 */
public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
