package com.velnenor.xhs.util.http;

import android.content.Context;

import b.a.a.a.e_2;
import b.a.a.a.k_2;

import com.a.a.a.h;
import com.a.a.a.q;
import com.velnenor.xhs.util.date.ApiClient;
import com.velnenor.xhs.util.date.HttpHeader;
import com.velnenor.xhs.util.date.ResponseCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton HTTP client that asks for JSON responses.
 */
@SuppressWarnings("UnusedDeclaration")
public class JsonHttpClient extends com.a.a.a.a_2 implements RequestSender {
    /**
     * One client shared by every caller of getInstance. The constructor is protected, so other
     * code gets the client from there.
     */
    private static JsonHttpClient instance;

    private static final String TAG = "c";

    /**
     * Creates the client on the first call and returns the same one on every later call.
     */
    public static JsonHttpClient getInstance() {
        if (instance == null) {
            instance = new JsonHttpClient();
        }
        return instance;
    }

    @Override
    public final void a(String suffix) {
        // The suffix is appended to the value of the http.agent system property.
        super.a(System.getProperty("http.agent") + suffix);
    }

    protected JsonHttpClient() {
        super();

        e = 10 * 1000;
        f_3 = 10 * 1000;  //10 seconds

        // e and f_3 are assigned above because the calls below pass their values on, so the
        // assignments must stay first.
        b.a.a.a.l.d_2 httpParams = b_3.c();
        b.a.a.a.e.a.a_2.a(httpParams, e);
        b.a.a.a.l.c_2.b(httpParams, e);
        b.a.a.a.l.c_2.a(b_3.c(), f_3);

        // Every request from this client asks the server for UTF-8 JSON.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json;charset=UTF-8");
        headers.put("Accept-Charset", "UTF-8");
        addHeaders(headers);
    }

    /**
     * Sets the default headers that will be used on all requests from this client.
     *
     * @param headers The headers that will be set.
     */
    public final void addHeaders(HashMap<String, String> headers) {
        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> header = iterator.next();
            String key = header.getKey();
            String value = header.getValue();
            d.put(key, value);
        }
    }

    @Override
    public final void a(Context context, String url, e_2[] headers,
                        k_2 entity, String contentType,
                        h responseHandler) {
        super.a(context, url, headers, entity, contentType, responseHandler);

        String data = "";
        try {
            data = b.a.a.a.o.f.c(entity);
        } catch (IOException e) {
            // The data stays empty if the entity can't be read.
        }
        // headers must not be null, because this loop iterates over it. Each header adds one line.
        String headerInfo = "";
        for (e_2 header : headers) {
            headerInfo += (header.c() + ", " + header.d() + "\n");
        }
        new StringBuilder()
                .append("POST: ").append(url)
                .append("\ndata: ").append(data)
                .append("\nheaders: ").append(headerInfo);
    }

    @Override
    public final void b(Context context, String url, e_2[] headers,
                        k_2 entity, String contentType,
                        h responseHandler) {
        super.b(context, url, headers, entity, contentType, responseHandler);
        String data = "";
        try {
            data = b.a.a.a.o.f.c(entity);
        } catch (IOException e) {
            // The data stays empty if the entity can't be read.
        }

        new StringBuilder()
                .append("POST: ").append(url)
                .append("\ndata: ").append(data);
    }

    @Override
    public final void a(Context context, String url,
                        q params, h responseHandler) {
        // context and params must not be null, because toString is called on both below.
        super.a(context, url, params, responseHandler);

        new StringBuilder()
                .append("GET requested for contextValue: ").append(context.toString())
                .append(", url: ").append(url)
                .append(", requestParams: ").append(params.toString());
    }

    @Override
    public final void a(Context context, String url,
                        e_2[] headers,
                        q params, h responseHandler) {
        // headers must not be null, because the loop below iterates over it.
        super.a(context, url, headers, params, responseHandler);

        String headerData = "";
        for (e_2 header : headers) {
            headerData += (header.c() + ", " + header.d() + "\n");
        }
        new StringBuilder()
                .append("GET requested for contextValue: ").append(context.toString())
                .append(", url: ").append(url)
                .append(", requestParams: ").append(params.toString())
                .append(", headers:").append(headerData);
    }

    /**
     * Sends the request through ApiClient instead of the superclass. Results reach the handler
     * through CallbackResponseAdapter, which converts the headers to e_2.
     */
    public final void postMultipart(String url, List<HttpHeader> headers, String contentType,
                                    byte[] body, h handler) {
        ResponseCallback
                callback = new CallbackResponseAdapter(this, handler);
        ApiClient.getInstance().sendRequest(url, headers, contentType, body, callback);
        ApiClient.describeRequest("POST", url, headers, null, body);
    }
}
