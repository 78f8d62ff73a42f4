/*
 * Main-thread task posted by ApiCallback that turns an OkHttp response into a status code, a
 * header list and the body bytes read earlier, then calls onSuccess.
 */
package com.velnenor.xhs.util.date;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

final class ApiSuccessRunnable implements Runnable {
    final ApiCallback outer;
    final Response response;
    final byte[] body;

    ApiSuccessRunnable(ApiCallback outer, Response response, byte[] body) {
        this.outer = outer;
        this.response = response;
        this.body = body;
    }

    @Override
    public final void run() {
        // Header order from OkHttp is kept, and a repeated header name stays as one entry per
        // value.
        List<HttpHeader> headers = new ArrayList<>();
        for (int i = 0; i < this.response.headers().size(); i++) {
            headers.add(new HttpHeader(this.response.headers().name(i), this.response.headers().value(i)));
        }
        this.outer.callback.onSuccess(this.response.code(), headers, this.body);
    }
}
