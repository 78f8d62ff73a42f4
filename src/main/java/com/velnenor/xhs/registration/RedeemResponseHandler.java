/*
 * Turns the HTTP client's answer to a redeem call into registrar calls: a success goes to
 * onRedeemed, where 202 means pending, and a failure goes to the registrar's onFailure.
 */
package com.velnenor.xhs.registration;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Answer to a campaign redeem call, passed to the registrar.
 */
final class RedeemResponseHandler extends AsyncHttpResponseHandler {

    private final CampaignRegistrar registrar;

    RedeemResponseHandler(CampaignRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        registrar.onRedeemed(statusCode);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The message is the response body as text, or the error's string form when no body came.
        registrar.onFailure(statusCode, responseBody != null ? new String(responseBody) : String.valueOf(error));
    }
}
