package com.velnenor.xhs.util.network;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.velnenor.xhs.application.SonyXperiaCefApplication;

/**
 * Holds the one Volley request queue of the app, made on first use with the application context.
 */
public final class RequestManager {

    private static RequestManager instance;

    public final RequestQueue requestQueue;

    private RequestManager() {
        requestQueue = Volley.newRequestQueue(SonyXperiaCefApplication.getAppContext());
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }
}
