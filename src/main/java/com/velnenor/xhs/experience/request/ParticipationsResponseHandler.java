/*
 * Converts the participations GET response into a UTF-8 string for ParticipationsRequest, or into
 * a failure carrying the status code.
 */
package com.velnenor.xhs.experience.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;

final class ParticipationsResponseHandler extends AsyncHttpResponseHandler {
    final ParticipationsRequest request;

    /**
     * Construct the response handler.
     *
     * @param req the request owning this handler
     */
    ParticipationsResponseHandler(ParticipationsRequest req) {
        super();
        this.request = req;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        // Status and body are forwarded unchanged, so the request sees the server's own code.
        request.failWithResponse(error, responseBody, statusCode);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String logMsg;
        // Only 200 counts as success; a 202 or 204 goes to onFailure with a new ConnectException
        // as cause, unlike in ContentResponseHandler.
        if (statusCode == 200) {
            try {
                String resultStr = new String(responseBody, "utf-8");
                request.deliverResult(resultStr);
            } catch (UnsupportedEncodingException e) {
                logMsg =
                        "successful_but_with_unsupportedEncodingException_" + e.getMessage();
                // A decoding failure is reported through failWithMessage, which uses code -2 and
                // no body.
                request.failWithMessage(e, logMsg);
            }
        } else {
            onFailure(statusCode, headers, responseBody, new ConnectException());
        }
    }
}
