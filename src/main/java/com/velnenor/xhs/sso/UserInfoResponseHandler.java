/*
 * Receives the reply to the device-information upload started by UserDataResponseHandler. Neither
 * outcome is passed on: success is ignored, and on failure a present body is only decoded as
 * UTF-8, with no result kept.
 */
package com.velnenor.xhs.sso;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

final class UserInfoResponseHandler extends AsyncHttpResponseHandler {

    final UserInfoRequests builder;

    UserInfoResponseHandler(UserInfoRequests builder) {
        super();
        this.builder = builder;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            byte[] responseBody, Throwable error) {
        if (responseBody != null) {
            try {
                new String(responseBody, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
