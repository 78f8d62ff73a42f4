/*
 * Main-thread task posted by ApiCallbackAlt that turns an OkHttp response into a status code, a
 * header list and the body bytes read earlier, then calls onSuccess.
 */
package com.velnenor.xhs.util.date;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

final class ApiAltSuccessRunnable implements Runnable {
    final ApiCallbackAlt outer;
    final Response response;
    final byte[] body;

    ApiAltSuccessRunnable(ApiCallbackAlt outer, Response response, byte[] body) {
        this.outer = outer;
        this.response = response;
        this.body = body;
    }

    @Override
    public final void run() {
        // Header order from OkHttp is kept, and a repeated header name stays as one entry per
        // value.
        List<HttpHeader> headers = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new HttpHeader(response.headers().name(i), response.headers().value(i)));
        }
        outer.callback.onSuccess(response.code(), headers, body);
    }
}
