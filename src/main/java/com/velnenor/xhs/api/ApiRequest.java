/*
 * Base for the API requests here: each subclass keeps a Context and a shared RequestSender, and
 * its response handler sends every failure into handleError, which picks a message and turns the
 * error into one ErrorListener callback. The listener is a public field read at the moment a
 * response is handled, and while it is null errors are dropped. handleError is synchronized on the
 * request, the same monitor the handlers lock before calling success callbacks, so a success
 * report and an error report for one request never run at the same time.
 */
package com.velnenor.xhs.api;

import android.content.Context;

import com.velnenor.xhs.util.date.StringUtils;
import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.util.http.RequestSender;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLPeerUnverifiedException;

import cz.msebera.android.httpclient.client.HttpResponseException;

import org.json.JSONException;

/**
 * Maps request errors and server response codes onto {@link ErrorListener}
 * callbacks. Inheriting classes call the various handle*() methods to
 * propagate errors to the listener.
 * 
 */
public abstract class ApiRequest {

    protected final Context context;
    protected final RequestSender httpClient;
    public ErrorListener listener;

    protected ApiRequest(Context context, RequestSender httpClient) {
        this.context = context;
        this.httpClient = httpClient;
    }

    protected final Context getContext() {
        return context;
    }

    protected ErrorListener getListener() {
        return listener;
    }

    /**
     * Checks run in a fixed order, so 204 wins over any error type and a JSONException reports -2
     * whatever code was passed. Example: a ConnectException whose cause is
     * SSLPeerUnverifiedException gives NO_PEER_CERT, not NO_NETWORK.
     */
    synchronized public final void handleError(Throwable error, byte[] responseBody, String responseMessage, int statusCode) {
        // The raw body becomes the message only when no message was passed; with neither, the
        // throwable's own message is used.
        if (responseBody != null) {
            if (responseMessage == null || responseMessage.isEmpty()) {
                responseMessage = new String(responseBody);
            }
        }

        String message;
        if (StringUtils.isNullOrEmpty(responseMessage)) {
            message = error.getMessage();
        } else {
            message = responseMessage;
        }

        if (listener != null) {
            if (statusCode == 204) {
                listener.onError(ErrorDialogType.NO_CONTENT);
            } else if (error instanceof ConnectException) {
                if (error.getCause() instanceof SSLPeerUnverifiedException) {
                    listener.onError(ErrorDialogType.NO_PEER_CERT);
                } else {
                    listener.onError(ErrorDialogType.NO_NETWORK);
                }
            } else if (error instanceof SSLPeerUnverifiedException) {
                listener.onError(ErrorDialogType.NO_PEER_CERT);
            } else if (error instanceof JSONException) {
                listener.onFailure(-2, message);
            } else if (error instanceof SocketTimeoutException) {
                listener.onError(ErrorDialogType.NO_SERVICE);
            } else {
                // For an HttpResponseException, its status code replaces the one passed in.
                if (error instanceof HttpResponseException) {
                    statusCode = ((HttpResponseException) error).getStatusCode();
                }

                listener.onFailure(statusCode, message);
            }
        }
    }

    final void handleJsonError(JSONException error, String errorMessage) {
        // The given text is appended straight after the prefix with no separator; -2 matches what
        // the JSONException branch reports anyway.
        handleError(error, null, "failed_to_parse_json" + errorMessage, -2);
    }

    protected final void handleNetworkUnavailable() {
        // Being a ConnectException, this ends as onError(NO_NETWORK) whenever a listener is set,
        // so the -1 code never reaches the listener.
        handleError(new ConnectException("network_unavailable"), null, "network_unavailable", -1);
    }
}
