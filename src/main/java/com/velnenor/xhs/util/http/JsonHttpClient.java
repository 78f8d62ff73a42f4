/*
 * Extends the async HTTP client as a lazily created single instance that sends JSON Accept
 * headers, a user agent built from the system one, and ten-second connect and response timeouts.
 * The get and post overrides hand the request to the base class first, then gather the URL,
 * parameters, headers and body into text. postMultipart takes another route: it hands the request
 * to ApiClient, whose results come back through CallbackResponseAdapter in the same handler type.
 */
package com.velnenor.xhs.util.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velnenor.xhs.util.date.ApiClient;
import com.velnenor.xhs.util.date.HttpHeader;
import com.velnenor.xhs.util.date.ResponseCallback;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton HTTP client that asks for JSON responses.
 */
@SuppressWarnings("UnusedDeclaration")
public class JsonHttpClient extends AsyncHttpClient implements RequestSender {
    private static JsonHttpClient instance;

    private static final String TAG = "c";

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static JsonHttpClient getInstance() {
        if (instance == null) {
            instance = new JsonHttpClient();
        }
        return instance;
    }

    @Override
    public final void setUserAgent(String suffix) {
        // The system http.agent property comes first and the suffix is appended directly, so the
        // suffix must supply its own separator; if the property is unset the prefix is the text
        // "null".
        super.setUserAgent(System.getProperty("http.agent") + suffix);
    }

    protected JsonHttpClient() {
        super();

        // Both timeouts are in milliseconds: 10 * 1000 is ten seconds.
        setConnectTimeout(10 * 1000);
        setResponseTimeout(10 * 1000);  //10 seconds

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept", "application/json;charset=UTF-8");
        headers.put("Accept-Charset", "UTF-8");
        // Added as client-wide headers, so every request carries them.
        addHeaders(headers);
    }

    /**
     * Sets the default headers that will be used on all requests from this client.
     *
     * @param headers The headers that will be set.
     */
    public final void addHeaders(HashMap<String, String> headers) {
        // Each entry goes to addHeader in the map's iteration order, which HashMap leaves
        // unspecified.
        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> header = iterator.next();
            String key = header.getKey();
            String value = header.getValue();
            addHeader(key, value);
        }
    }

    @Override
    public final void post(Context context, String url, Header[] headers,
                        HttpEntity entity, String contentType,
                        AsyncHttpResponseHandler responseHandler) {
        super.post(context, url, headers, entity, contentType, responseHandler);

        String data = "";
        try {
            // Only a repeatable entity is read, since reading a non-repeatable one could consume
            // its content; an unreadable entity leaves data empty.
            if (entity != null && entity.isRepeatable()) {
                data = EntityUtils.toString(entity);
            }
        } catch (IOException e) {
            // The data stays empty if the entity can't be read.
        }
        String headerInfo = "";
        // headers must not be null: a null array throws NullPointerException here, after the
        // request has already been handed to the base class.
        for (Header header : headers) {
            headerInfo += (header.getName() + ", " + header.getValue() + "\n");
        }
        new StringBuilder()
                .append("POST: ").append(url)
                .append("\ndata: ").append(data)
                .append("\nheaders: ").append(headerInfo);
    }

    @Override
    public final void postData(Context context, String url, Header[] headers,
                        HttpEntity entity, String contentType,
                        AsyncHttpResponseHandler responseHandler) {
        // Sends the same request as post but never iterates the headers, so a null array is not
        // dereferenced in this method.
        super.post(context, url, headers, entity, contentType, responseHandler);
        String data = "";
        try {
            if (entity != null && entity.isRepeatable()) {
                data = EntityUtils.toString(entity);
            }
        } catch (IOException e) {
            // The data stays empty if the entity can't be read.
        }

        new StringBuilder()
                .append("POST: ").append(url)
                .append("\ndata: ").append(data);
    }

    @Override
    public final void get(Context context, String url,
                        RequestParams params, AsyncHttpResponseHandler responseHandler) {
        super.get(context, url, params, responseHandler);

        // context and params must not be null, since toString is called on both after the request
        // is sent.
        new StringBuilder()
                .append("GET requested for contextValue: ").append(context.toString())
                .append(", url: ").append(url)
                .append(", requestParams: ").append(params.toString());
    }

    @Override
    public final void getWithHeaders(Context context, String url,
                        Header[] headers,
                        RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // String.valueOf tolerates null params, but headers and context must be non-null.
        super.get(context, url, headers, params, responseHandler);

        String headerData = "";
        for (Header header : headers) {
            headerData += (header.getName() + ", " + header.getValue() + "\n");
        }
        new StringBuilder()
                .append("GET requested for contextValue: ").append(context.toString())
                .append(", url: ").append(url)
                .append(", requestParams: ").append(String.valueOf(params))
                .append(", headers:").append(headerData);
    }

    /**
     * Sends the request through ApiClient instead of the superclass. Results reach the handler
     * through CallbackResponseAdapter, which converts the headers to Header.
     */
    public final void postMultipart(String url, List<HttpHeader> headers, String contentType,
                                    byte[] body, AsyncHttpResponseHandler handler) {
        // The callback is built first so that ApiClient can report the result through it to the
        // handler.
        ResponseCallback
                callback = new CallbackResponseAdapter(this, handler);
        ApiClient.getInstance().sendRequest(url, headers, contentType, body, callback);
        ApiClient.describeRequest("POST", url, headers, null, body);
    }
}
