/*
 * OkHttp callback used by ApiClient.sendRequest that reposts failures and responses to the Android
 * main thread through ApiAltFailureRunnable and ApiAltSuccessRunnable, ending in the wrapped
 * ResponseCallback.
 */
package com.velnenor.xhs.util.date;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

final class ApiCallbackAlt implements okhttp3.Callback {
    final ApiClient client;
    final ResponseCallback callback;

    ApiCallbackAlt(ApiClient client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        new Handler(Looper.getMainLooper()).post(new ApiAltFailureRunnable(this, e));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Reading the bytes on the OkHttp thread keeps blocking body I/O off the main thread.
        byte[] body = response.body().bytes();
        new Handler(Looper.getMainLooper()).post(new ApiAltSuccessRunnable(this, response, body));
    }
}
