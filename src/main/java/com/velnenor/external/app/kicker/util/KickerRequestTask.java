package com.velnenor.external.app.kicker.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.velnenor.external.app.kicker.model.KickerRequestObject;
import com.velnenor.external.app.kicker.util.command.Command;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Sends one KickerRequestObject through the RequestManager queue and hands the body, the HTTP
 * status and the request code to the listener on the main thread. A cancelled task tells nothing.
 */
public class KickerRequestTask extends Command {

    /** Base of the kicker API when the tester settings have stored none under url_defaul_key. */
    public static final String DEFAULT_API_URL = "http://127.0.0.1:8089/kicker";

    private final KickerRequestObject requestObject;
    private final TaskCompleteListener listener;
    private KickerRequest request;

    public KickerRequestTask(KickerRequestObject requestObject, TaskCompleteListener listener) {
        this.requestObject = requestObject;
        this.listener = listener;
    }

    /**
     * The API base chosen in the tester settings followed by path, e.g. "/public/table/all".
     */
    public static String buildUrl(String path) {
        return PreferenceUtils.getString("url_defaul_key", DEFAULT_API_URL) + path;
    }

    @Override
    public void execute() {
        int method = requestObject.getMethod() == HttpMethod.POST ? Request.Method.POST : Request.Method.GET;
        request = new KickerRequest(method, requestObject.getUrl());
        RequestManager.getInstance().add(request);
    }

    @Override
    public void cancel() {
        if (request != null) {
            request.cancel();
        }
    }

    final void onResult(String response, int statusCode) {
        listener.onTaskComplete(response, statusCode, requestObject.getRequestCode());
        listener.onCommandFinished(statusCode >= 200 && statusCode < 300);
    }

    /**
     * A string request that keeps the HTTP status and sends the headers and body of the request
     * object.
     */
    private final class KickerRequest extends Request<String> {

        private int statusCode;

        KickerRequest(int method, String url) {
            super(method, url, new ErrorListener());
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return requestObject.getHeaders();
        }

        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            if (requestObject.getBody() == null) {
                return null;
            }
            try {
                return requestObject.getBody().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            // A 304 answer carries the cached body, which is as good as a 200.
            statusCode = response.notModified ? HttpURLConnection.HTTP_OK : response.statusCode;
            return Response.success(readBody(response), HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String response) {
            onResult(response, statusCode);
        }
    }

    /**
     * Reports an error answer with its status and body (Facebook sends its error as JSON), or
     * status 0 and no body when there was no answer.
     */
    private final class ErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            NetworkResponse response = error.networkResponse;
            if (response != null) {
                onResult(readBody(response), response.statusCode);
            } else {
                onResult(null, 0);
            }
        }
    }

    static String readBody(NetworkResponse response) {
        if (response.data == null) {
            return null;
        }
        try {
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return new String(response.data);
        }
    }
}
