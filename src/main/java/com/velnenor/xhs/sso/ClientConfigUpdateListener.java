/*
 * Listens for the result of a client configuration refresh and, whatever the outcome, continues
 * sign-in by exchanging the stored token for an access token through SsoTokenClient. The result
 * goes to the flow's callback. Success, failure and error all take the same path, so a failed
 * refresh does not stop sign-in. The context, provider and token are those captured when the
 * refresh was started.
 */
package com.velnenor.xhs.sso;

import android.content.Context;

import com.velnenor.xhs.api.ClientConfigListener;
import com.velnenor.xhs.util.errors.ErrorDialogType;

final class ClientConfigUpdateListener implements ClientConfigListener {

    final SsoSignInFlow flow;

    final Context context;

    final SignInProvider strategy;

    final String token;

    ClientConfigUpdateListener(SsoSignInFlow flow, Context context,
            SignInProvider strategy, String token) {
        this.flow = flow;
        this.context = context;
        this.strategy = strategy;
        this.token = token;
    }

    @Override
    public void onConfigUpdated() {
        new StringBuilder().append(SsoSignInFlow.TAG).append("_XL_SIGN_IN_PROCESS");
        SsoTokenClient.requestAccessToken(context, strategy, token, flow.callback);
    }

    @Override
    public void onFailure(int statusCode, String reason) {
        new StringBuilder().append(SsoSignInFlow.TAG).append("_XL_SIGN_IN_PROCESS");
        new StringBuilder("getAccountServicesToken FAILED TO UPDATE CLIENT CONFIG, STATUS CODE:")
                .append(statusCode).append(" ARGUMENT:").append(reason);
        SsoTokenClient.requestAccessToken(context, strategy, token, flow.callback);
    }

    @Override
    public void onError(ErrorDialogType errorDialogType) {
        new StringBuilder().append(SsoSignInFlow.TAG).append("_XL_SIGN_IN_PROCESS");
        SsoTokenClient.requestAccessToken(context, strategy, token, flow.callback);
    }
}
