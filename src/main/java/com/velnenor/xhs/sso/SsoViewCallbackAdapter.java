/*
 * Passes provider UI events into the flow. An exchange token starts the access-token request,
 * while errors, results and missing permissions go to the flow's UI host.
 */
package com.velnenor.xhs.sso;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.velnenor.xhs.api.ClientConfigRequest;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.service.clientconfig.ClientConfig;

final class SsoViewCallbackAdapter implements SignInViewCallback {

    final SsoSignInFlow flow;

    SsoViewCallbackAdapter(SsoSignInFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onExchangeTokenReceived(Context context, String s) {
        SsoSignInFlow sso = flow;

        // While the client configuration is stale, the token request waits for a refresh.
        // ClientConfigUpdateListener then makes the same requestAccessToken call whatever the
        // refresh outcome, so both branches end the same way.
        if (ClientConfig.getInstance().needsUpdate()) {
            ClientConfigRequest task =
                    new ClientConfigRequest(SonyXperiaCefApplication.getInstance());
            task.listener = new ClientConfigUpdateListener(sso, context, sso.strategy, s);
            task.execute();
        } else {
            SsoTokenClient.requestAccessToken(context, sso.strategy, s, sso.callback);
        }
    }

    @Override
    public final void onError(String message, String errorDescription) {
        flow.ui.showErrorMessage(message, errorDescription);
    }

    @Override
    public final void onSignInResult(int errorCode, String errorDescription) {
        flow.ui.showErrorCode(errorCode, errorDescription);
    }

    @Override
    public final FragmentActivity getActivity() {
        return flow.ui.getActivity();
    }

    @Override
    public final void onPermissionMissing() {
        // A missing permission only hides the loading indicator; no error is shown.
        flow.ui.hideLoading();
    }
}
