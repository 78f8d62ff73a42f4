package com.velnenor.xhs.util.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

/**
 * Sends HTTP requests. get, post and setLoggingEnabled take the names of the HTTP
 * client base class methods they stand for.
 */
public interface RequestSender {
    void setLoggingEnabled(boolean enabled);

    void get(Context context, String url, RequestParams requestParams,
           AsyncHttpResponseHandler responseHandler);

    /**
     * Same as get above, with request headers added. JsonHttpClient loops over the array,
     * so it must not be null.
     */
    void getWithHeaders(Context context, String url, Header[] headers,
           RequestParams params, AsyncHttpResponseHandler responseHandler);

    void post(Context context, String url, Header[] headers, HttpEntity entity,
           String contentType, AsyncHttpResponseHandler responseHandler);

    /**
     * Takes the same parameters as post above.
     */
    void postData(Context context, String url, Header[] headers, HttpEntity entity,
           String contentType, AsyncHttpResponseHandler responseHandler);
}
