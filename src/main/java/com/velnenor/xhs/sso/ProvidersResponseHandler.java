/*
 * Turns the reply to the provider-list request from ProviderManager.loadProviders into a callback
 * result. A 200 body is parsed as a JSON array and handed to parseProviders, whose result becomes
 * the manager's loaded flag. Any other outcome ends in onLoadFailed, or in onUnavailable for
 * status -1. Every path checks the callback for null.
 */
package com.velnenor.xhs.sso;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.ConnectException;

import org.json.JSONArray;
import org.json.JSONException;

final class ProvidersResponseHandler extends AsyncHttpResponseHandler {

    final ProviderManager manager;

    final ProvidersCallback callback;

    ProvidersResponseHandler(ProviderManager manager, ProvidersCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A non-200 reply reported as success is sent on to onFailure with a ConnectException; for
        // example, a 204 yields an onLoadFailed tag containing statusCode:204.
        if (statusCode != 200) {
            onFailure(statusCode, headers, responseBody, new ConnectException());
        } else {
            String responseAsString;
            try {
                responseAsString = new String(responseBody, "utf-8");
                new StringBuilder().append(ProviderManager.TAG).append("_XL_SIGN_IN_PROCESS");
                JSONArray jsonArray = new JSONArray(responseAsString);
                // Stored before the callback runs, so later loadProviders calls can use the cache.
                // An empty or all-invalid array leaves it false unless the map was filled earlier.
                manager.loaded = manager.parseProviders(jsonArray);
                if (callback != null && manager.loaded) {
                    callback.onProvidersLoaded();
                } else if (callback != null) {
                    callback.onLoadFailed("failed_to_load_provider_"
                            + "GetProvidersResponseHandler_onSuccess()_but_was_unable_to_get_the_list_of_providers");
                }
            } catch (UnsupportedEncodingException|JSONException|NullPointerException e) {
                if (callback != null) {
                    callback.onLoadFailed("failed_to_load_provider_"
                            + ("GetProvidersResponseHandler_onSuccess()_but " + e.getMessage()));
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseContent, Throwable throwable) {
        // Status -1 goes to the network-unavailable path instead of onLoadFailed. Any other code,
        // including 0, produces a tag carrying the code and the throwable's message.
        if (statusCode != -1) {
            String msg = "statusCode:" + statusCode + "_throwable_error:" + throwable.getMessage();
            new StringBuilder().append(ProviderManager.TAG).append("_XL_SIGN_IN_PROCESS");
            if (callback != null) {
                callback.onLoadFailed("failed_to_load_provider_"
                        + ("GetProvidersResponseHandler_onFailure()_" + msg));
            }
        } else {
            ProviderManager.notifyNetworkUnavailable(callback);
        }
    }
}
