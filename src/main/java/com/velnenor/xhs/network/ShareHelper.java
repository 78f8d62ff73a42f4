/*
 * Gives the URL, Api-Key header and clientId parameter for the items request, and a response
 * handler that passes the reply body, or the status code and error on failure, to share. share
 * puts that text in an ACTION_SEND text/plain intent and opens the system chooser from the stored
 * context.
 */
package com.velnenor.xhs.network;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.settings.SettingsManager;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

/**
 * Fetches the experience items reply as this client gets it and shares the text through the
 * system share sheet (a support tool).
 */
public final class ShareHelper {
    public final Context context;
    public final AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // The body bytes are decoded with the platform's default charset.
            share(new String(responseBody));
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed request is shared too, for example as "404 " followed by the error's string
            // form.
            share(statusCode + " " + error);
        }
    };

    public ShareHelper(Context context) {
        this.context = context;
    }

    public static String getUrl() {
        return ServerUrls.getItemsUrl();
    }

    public static Header[] getHeaders() {
        return new Header[]{new BasicHeader("Api-Key", ServerUrls.getInstance().apiKey)};
    }

    public static RequestParams getParams() {
        RequestParams params = new RequestParams();
        params.put("clientId", SettingsManager.getInstance().getClientIdentifier());
        return params;
    }

    final void share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser with its own default heading.
        context.startActivity(Intent.createChooser(intent, null));
    }
}
