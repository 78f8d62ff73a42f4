/*
 * Converts ResponseCallback results for an AsyncHttpResponseHandler. A success copies each
 * HttpHeader, in list order, into a BasicHeader array and passes it on with the status and body. A
 * failure reaches the handler as status 0 with null headers and body plus the IOException. Unlike
 * CallbackResponseAdapter, it can be built outside its package.
 */
package com.velnenor.xhs.util.http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.velnenor.xhs.util.date.HttpHeader;
import com.velnenor.xhs.util.date.ResponseCallback;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.IOException;
import java.util.List;

/**
 * Passes the result of a request on to a response handler.
 */
public final class ResponseAdapter implements ResponseCallback {
    final JsonHttpClient client;
    final AsyncHttpResponseHandler handler;

    public ResponseAdapter(JsonHttpClient client, AsyncHttpResponseHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(int status, List<HttpHeader> responseHeaders, byte[] body) {
        // An empty header list gives a zero-length array, not null.
        Header[]
                headers = new Header[responseHeaders.size()];
        for (int i = 0; i < responseHeaders.size(); i++) {
            HttpHeader responseHeader = responseHeaders.get(i);
            headers[i] = new BasicHeader(responseHeader.name, responseHeader.value);
        }
        handler.onSuccess(status, headers, body);
    }

    @Override
    public final void onFailure(IOException e) {
        // Status 0 because no HTTP response was received.
        handler.onFailure(0, null, null, e);
    }
}
