/*
 * Creates one AsyncHttpClient lazily on the first getClient call and returns that same instance to
 * every later caller.
 */
package com.velnenor.xhs.util.network;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The one AsyncHttpClient the new-model screens share.
 */
public final class HttpClientProvider {
    private static AsyncHttpClient client;

    private HttpClientProvider() {
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot both see a null field and
     * each build a client.
     */
    public static synchronized AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }
}
