/*
 * Receives the server reply to a newsletter opt-in request. On success it notifies the callback
 * and then records the opt-in in SettingsManager. On failure it only notifies the callback, after
 * decoding any response body as UTF-8.
 */
package com.velnenor.xhs.sso;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.settings.SettingsManager;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

/**
 * Handles the server response to a newsletter request and calls the specified callback.
 */
final class NewsletterResponseHandler extends AsyncHttpResponseHandler {

    final NewsletterRequests requests;

    final NewsletterCallback callback;

    final boolean optIn;

    final Context context;

    NewsletterResponseHandler(NewsletterRequests requests,
            NewsletterCallback callback, Context context) {
        this.requests = requests;
        this.callback = callback;
        // Fixed to true by the constructor, so a successful reply always stores a positive
        // marketing opt-in.
        this.optIn = true;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        callback.onNewsletterSaved();
        SettingsManager.getInstance().setMarketingOptIn(optIn);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            byte[] responseBody, Throwable error) {
        // A null body, or one that fails to decode, falls through to the shared failure path
        // below; either way the callback is told exactly once.
        if (responseBody != null) {
            try {
                final String response = new String(responseBody, "utf-8");
                new StringBuilder().append(context.getString(R.string.general_error)).append(" ").append(response);
                callback.onNewsletterFailed();
                return;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        context.getString(R.string.general_error);
        callback.onNewsletterFailed();
    }
}
