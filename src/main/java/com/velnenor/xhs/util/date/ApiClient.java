package com.velnenor.xhs.util.date;

import java.util.List;

import okhttp3.ai;
import okhttp3.am;
import okhttp3.aq;
import okhttp3.as;
import okhttp3.au;
import okhttp3.aw;
import okhttp3.ax;
import okhttp3.ay;

import com.velnenor.xhs.service.clientconfig.ClientConfig;

public class ApiClient {
    private static ApiClient instance = null;
    public aq client;

    private ApiClient() {
        as aBuilder = new as();
        this.client = aBuilder.a(ClientConfig.createCertificatePinner()).a();
    }

    /**
     * Creates the single shared instance on first use, under a class lock.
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
     * The result is delivered through ApiCallbackAlt, which posts both success and failure to the
     * main thread.
     */
    public final void sendRequest(String method, List<HttpHeader> headers, String url, byte[] data, ResponseCallback callback) {
        ax requestBuilder = new ax().a(ApiClient.buildUrl(method, null));
        ApiClient.addHeaders(requestBuilder, headers);
        requestBuilder.a("POST", ay.a(am.a(url), data));
        aw request = requestBuilder.a();
        au call = okhttp3.au.a(this.client, request, false);
        call.a(new ApiCallbackAlt(this, callback));
    }

    /**
     * Builds a readable description for logging. It starts with appId, followed by the URL with
     * its query parameters.
     */
    public static String describeRequest(String appId, String method, List<HttpHeader> headers, List<QueryParameter> queryParameters, byte[] data) {
        StringBuilder logMessage = new StringBuilder();
        logMessage.append(appId).append(" ").append(ApiClient.buildUrl(method, queryParameters));
        if(data != null) {
            logMessage.append("\ndata: " + data);
        }

        logMessage.append("\nheaders: ");
        if(headers != null) {
            for (HttpHeader header : headers) {
                logMessage.append(header.name + ": " + header.value);
            }
        }

        return logMessage.toString();
    }

    /**
     * A null list adds no headers; otherwise headers are added in list order.
     */
    public static void addHeaders(ax requestBuilder, List<HttpHeader> headers) {
        if (headers == null) {
            return;
        }

        for (HttpHeader header: headers) {
            requestBuilder.b(header.name, header.value);
        }
    }

    /**
     * A null list returns method unchanged. Any other list, even an empty one, rebuilds the URL
     * from method and appends the parameters in order.
     */
    public static String buildUrl(String method, List<QueryParameter> queryParameters) {
        if (queryParameters == null) {
            return method;
        } else {
            ai urlBuilder = okhttp3.ah.e(method).h();
            for (QueryParameter queryParameter : queryParameters) {
                urlBuilder.a(queryParameter.name, queryParameter.value);
            }
            return urlBuilder.b().toString();
        }
    }
}
