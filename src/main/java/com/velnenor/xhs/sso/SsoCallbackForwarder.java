/*
 * Receives the result of the access-token exchange for an SsoSignInFlow. On success it fetches the
 * user's account data with the access token as a query parameter, and a ResponseAdapter feeds the
 * reply into UserDataResponseHandler. Without network it reports a -1 failure straight to that
 * handler. On failure it does one of three things: shows the message, retries once with a fresh
 * account-manager token, or shows an error dialog.
 */
package com.velnenor.xhs.sso;

import android.accounts.AccountManager;
import android.content.Context;

import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.util.date.ApiCallback;
import com.velnenor.xhs.util.date.ApiClient;
import com.velnenor.xhs.util.date.QueryParameter;
import com.velnenor.xhs.util.http.JsonHttpClient;
import com.velnenor.xhs.util.http.NetworkUtils;
import com.velnenor.xhs.util.http.ResponseAdapter;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

final class SsoCallbackForwarder implements SignInCallback {

    final SsoSignInFlow flow;

    SsoCallbackForwarder(SsoSignInFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onSignInSuccess(final Context context, final String accessToken) {
        new StringBuilder().append(SsoSignInFlow.TAG).append("_XL_SIGN_IN_PROCESS");

        // Built before the network check because both branches report through it.
        final UserDataResponseHandler userDataHandler =
                new UserDataResponseHandler(flow, context, accessToken);
        if (NetworkUtils.isNetworkAvailable(context)) {
            final List<QueryParameter> parameters = new ArrayList<>();
            parameters.add(new QueryParameter("access_token", accessToken));
            String accountsMeUrl = ServerUrls.getInstance().buildAccountsMeUrl();
            JsonHttpClient jsonClient = JsonHttpClient.getInstance();
            ApiClient apiClient = ApiClient.getInstance();
            ResponseAdapter responseAdapter = new ResponseAdapter(jsonClient, userDataHandler);
            // The token is sent as the access_token query parameter of the accounts-me URL, not in
            // a header.
            Request.Builder builder = new Request.Builder().url(ApiClient.buildUrl(accountsMeUrl, parameters));
            ApiClient.addHeaders(builder, null);
            Request request = builder.build();
            apiClient.client.newCall(request).enqueue(new ApiCallback(apiClient, responseAdapter));
            ApiClient.describeRequest("GET", accountsMeUrl, null, parameters, null);
        } else {
            // Status -1 makes UserDataResponseHandler pass the throwable's message to showMessage,
            // so the user sees the text ending in _getUserData_network_unavailable.
            userDataHandler.onFailure(-1, null,
                    "network_unavailable".getBytes(Charset.forName("UTF-8")),
                    new Throwable(SsoSignInFlow.TAG + "_getUserData_network_unavailable"));
        }
    }

    @Override
    public void onSignInFailed(Context context, int errorCode, String message, String tempToken) {
        // An error code of -1 shows the plain message without an error dialog.
        if (errorCode == -1) {
            flow.ui.showMessage(message);
        } else {
            // Codes -2 and 114 never lead to a retry; decodeErrorCode returns 114 for a
            // description containing "email missing".
            boolean unlimitedRetryErrors = errorCode == -2
                    || errorCode == 114;
            // The retry needs all three conditions: code 115 (what decodeErrorCode returns for
            // "Invalid sso token"), an XperiaSignInProvider, and no earlier retry.
            // tokenInvalidated is set before retrying, so a second 115 in the same flow reaches
            // the error dialog.
            if (!unlimitedRetryErrors
                    && errorCode == 115
                    && flow.strategy instanceof XperiaSignInProvider
                    && !flow.tokenInvalidated) {
                // We need to request a new token and try again.
                new StringBuilder().append(SsoSignInFlow.TAG).append("_XL_SIGN_IN_PROCESS");
                flow.tokenInvalidated = true;
                XperiaSignInProvider xSignIn = (XperiaSignInProvider) flow.strategy;
                AccountManager accountManager = AccountManager.get(context);
                new StringBuilder().append(XperiaSignInProvider.TAG).append("_XL_SIGN_IN_PROCESS");
                // The rejected temp token is invalidated first, so the account manager does not
                // return the same cached token when signInWithAccountManager asks again.
                accountManager.invalidateAuthToken("com.velnenor.xperiaservices", tempToken);
                xSignIn.signInWithAccountManager(context);
            } else {
                // The message serves as both the title and the body.
                flow.ui.showErrorMessage(message, message);
            }
        }
    }
}
