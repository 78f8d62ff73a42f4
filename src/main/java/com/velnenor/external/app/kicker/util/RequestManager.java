package com.velnenor.external.app.kicker.util;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.velnenor.xhs.application.SonyXperiaCefApplication;

/**
 * Holds the one Volley queue that sends the kicker requests and caches their answers.
 */
public final class RequestManager {

    private static RequestManager instance;

    private final RequestQueue requestQueue;

    private RequestManager() {
        requestQueue = Volley.newRequestQueue(SonyXperiaCefApplication.getAppContext());
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void add(Request<?> request) {
        requestQueue.add(request);
    }

    /**
     * Drops the cached answer of a GET url, so the next request fetches it again.
     */
    public void clearCache(String url) {
        requestQueue.getCache().remove(url);
    }
}
