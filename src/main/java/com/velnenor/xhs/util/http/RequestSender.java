package com.velnenor.xhs.util.http;

import android.content.Context;

import b.a.a.a.e_2;
import b.a.a.a.k_2;

import com.a.a.a.h;
import com.a.a.a.q;

/**
 * Sends HTTP requests. The method names are those of the HTTP client base class
 * that implements them.
 */
public interface RequestSender {
    void a(boolean enabled);

    void a(Context context, String url, q requestParams,
           h responseHandler);

    /**
     * Same as the overload above, with request headers added. JsonHttpClient loops over the array,
     * so it must not be null.
     */
    void a(Context context, String url, e_2[] headers,
           q params, h responseHandler);

    void a(Context context, String url, e_2[] headers, k_2 entity,
           String contentType, h responseHandler);

    /**
     * Takes the same parameters as the entity overload of a above.
     */
    void b(Context context, String url, e_2[] headers, k_2 entity,
           String contentType, h responseHandler);
}
