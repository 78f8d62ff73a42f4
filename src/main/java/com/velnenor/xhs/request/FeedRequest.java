package com.velnenor.xhs.request;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Downloads a news feed (a JSON array of articles) from its address; the handler gets the body.
 */
public class FeedRequest {
    private final Context context;
    private final AsyncHttpClient client;
    final String deviceId;
    private final String feedUrl;
    private final ResponseHandlerInterface handler;

    public FeedRequest(Context context, AsyncHttpClient client, String deviceId, String feedUrl,
            ResponseHandlerInterface handler) {
        this.context = context;
        this.client = client;
        this.deviceId = deviceId;
        this.feedUrl = feedUrl;
        this.handler = handler;
    }

    public final void execute() {
        client.get(context, feedUrl, handler);
    }
}
