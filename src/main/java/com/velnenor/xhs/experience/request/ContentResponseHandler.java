package com.velnenor.xhs.experience.request;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;

/**
 * The asyncHttpResponseHandler for delivering results.
 */
final class ContentResponseHandler extends AsyncHttpResponseHandler {
    /**
     * The request on which the results are delivered.
     */
    final BaseRequest request;

    /**
     * ResponseHandler constructor.
     * @param baseRequest the base request on which to deliver the results.
     */
    ContentResponseHandler(BaseRequest baseRequest) {
        super();
        this.request = baseRequest;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers,
                                byte[] responseBody, Throwable error) {
        // A 426 status code reports the endpoint url and API version to the listener
        if (statusCode == 426) {
            // Assumes setListener was called; a 426 goes straight to mListener2 and skips
            // failWithResponse.
            request.mListener2.onError(request.apiInfo.apiKey, request.apiInfo.headerValue);
            return;
        }

        // responseStr only feeds the log text; failWithResponse receives the raw bytes.
        String responseStr = "";
        if (responseBody != null) {
            try {
                responseStr = new String(responseBody, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String logMessage = "Operation failed with status code: " + statusCode
                + " due to: " + error.getMessage() + " with response body: " + responseStr;
        request.failWithResponse(error, responseBody, statusCode);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String logMsg;
        // Only 200, 202 and 204 count as success. Any other status reaching onSuccess is passed to
        // onFailure with a ConnectException as the cause.
        if (statusCode == 200 || statusCode == 202 || statusCode == 204) {
            if (responseBody == null) {
                // A missing body is treated as a failure
                onFailure(statusCode, headers, responseBody, new ConnectException());
            } else {

                try {
                    String resultStr = new String(responseBody, "utf-8");
                    request.deliverResult(resultStr);
                } catch (UnsupportedEncodingException e) {
                    logMsg =
                            "successful_but_with_unsupportedEncodingException_" + e.getMessage();
                    request.failWithMessage(e, logMsg);
                }
            }
        } else {
            onFailure(statusCode, headers, responseBody, new ConnectException());
        }
    }

}
