package com.velnenor.xhs.util.date;

import java.util.ArrayList;
import java.util.List;

import okhttp3.bc;

final class ApiSuccessRunnable implements Runnable {
    final ApiCallback outer;
    final bc response;
    final byte[] body;

    ApiSuccessRunnable(ApiCallback outer, bc response, byte[] body) {
        this.outer = outer;
        this.response = response;
        this.body = body;
    }

    @Override
    public final void run() {
        List<HttpHeader> headers = new ArrayList<>();
        // Creates one HttpHeader per index up to half the array length. For example, an array of 6
        // gives 3 headers, kept in order.
        for (int i = 0; i < this.response.f.a.length / 2; i++) {
            headers.add(new HttpHeader(this.response.f.a(i), this.response.f.b(i)));
        }
        // Runs on the main looper; all headers are collected before onSuccess is called.
        this.outer.callback.onSuccess(this.response.c, headers, this.body);
    }
}
