/*
 * Carries one request's settings to KickerRequestTask, which turns the method into a Volley GET or
 * POST, sends the body as UTF-8 JSON and hands requestCode back to the listener, so that one
 * listener can tell several requests apart. Only the headers can change after construction.
 */
package com.velnenor.external.app.kicker.model;

import com.velnenor.external.app.kicker.util.HttpMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * One request for KickerRequestTask: method, full url, optional JSON body, the code handed back
 * to the listener, and extra headers.
 */
public class KickerRequestObject {

    private final HttpMethod method;
    private final String url;
    /**
     * Null means the request is sent with no body.
     */
    private final String body;
    private final int requestCode;
    /**
     * Filled through addHeader; a repeated name keeps only its last value.
     */
    private final Map<String, String> headers = new HashMap<String, String>();

    public KickerRequestObject(HttpMethod method, String url, String body, int requestCode) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.requestCode = requestCode;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Returns the live map, not a copy, and KickerRequestTask hands it to Volley as the request
     * headers.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
