/*
 * Shared HTTP client built on OkHttp with the certificate pinner from ClientConfig, plus static
 * helpers for URLs, headers and log text. sendRequest builds a request, adds headers, attaches the
 * body and enqueues it. The answer arrives asynchronously through ApiCallbackAlt, which reposts it
 * to the main thread for the caller's ResponseCallback. buildUrl is shared by sendRequest and
 * describeRequest, so log text shows the same URL form that a request would use.
 */
package com.velnenor.xhs.util.date;

import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.velnenor.xhs.service.clientconfig.ClientConfig;

public class ApiClient {
    /**
     * volatile, so a thread that sees a non-null value in the double-checked getInstance also sees
     * a fully built client.
     */
    private static volatile ApiClient instance = null;
    public OkHttpClient client;

    private ApiClient() {
        OkHttpClient.Builder aBuilder = new OkHttpClient.Builder();
        this.client = aBuilder.certificatePinner(ClientConfig.createCertificatePinner()).build();
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, inside the
     * class lock, stops two racing first callers from each building a client.
     */
    public static ApiClient getInstance() {
        if (ApiClient.instance == null) {
            synchronized (ApiClient.class) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = new ApiClient();
                }
            }
        }
        return ApiClient.instance;
    }

    /**
     * Returns as soon as the call is enqueued; the outcome reaches callback later on the main
     * thread via ApiCallbackAlt.
     */
    public final void sendRequest(String method, List<HttpHeader> headers, String url, byte[] data, ResponseCallback callback) {
        Request.Builder requestBuilder = new Request.Builder().url(ApiClient.buildUrl(method, null));
        ApiClient.addHeaders(requestBuilder, headers);
        requestBuilder.method("POST", RequestBody.create(MediaType.parse(url), data));
        Request request = requestBuilder.build();
        Call call = this.client.newCall(request);
        call.enqueue(new ApiCallbackAlt(this, callback));
    }

    public static String describeRequest(String appId, String method, List<HttpHeader> headers, List<QueryParameter> queryParameters, byte[] data) {
        StringBuilder logMessage = new StringBuilder();
        // Query parameters, if any, are appended exactly as buildUrl does; the body is decoded as
        // UTF-8 only for display.
        logMessage.append(appId).append(" ").append(ApiClient.buildUrl(method, queryParameters));
        if(data != null) {
            logMessage.append("\ndata: " + new String(data, StandardCharsets.UTF_8));
        }

        logMessage.append("\nheaders: ");
        if(headers != null) {
            for (HttpHeader header : headers) {
                logMessage.append(header.name + ": " + header.value);
            }
        }

        return logMessage.toString();
    }

    public static void addHeaders(Request.Builder requestBuilder, List<HttpHeader> headers) {
        if (headers == null) {
            return;
        }

        for (HttpHeader header: headers) {
            requestBuilder.addHeader(header.name, header.value);
        }
    }

    /**
     * With null parameters the input is returned unchanged. Otherwise it must parse as an http or
     * https URL, because HttpUrl.parse returns null for anything else. Each parameter is encoded
     * and appended in list order; for example, name q with value "a b" adds ?q=a%20b. An empty
     * list yields the normalized URL with no query.
     */
    public static String buildUrl(String method, List<QueryParameter> queryParameters) {
        if (queryParameters == null) {
            return method;
        } else {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(method).newBuilder();
            for (QueryParameter queryParameter : queryParameters) {
                urlBuilder.addQueryParameter(queryParameter.name, queryParameter.value);
            }
            return urlBuilder.build().toString();
        }
    }
}
