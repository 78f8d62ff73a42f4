/*
 * Receives the Facebook login outcome and forwards it to the owning FacebookSignInProvider through
 * its static reportResult bridge, tagging each call with a diagnostic string.
 */
package com.velnenor.xhs.sso;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

final class FacebookLoginCallback implements FacebookCallback {
    final FacebookSignInProvider owner;

    private FacebookLoginCallback(FacebookSignInProvider owner) {
        this.owner = owner;
    }

    FacebookLoginCallback(FacebookSignInProvider owner, byte marker) {
        this(owner);
    }

    @Override
    public final void onSuccess(Object obj_loginResult) {
        LoginResult loginResult = (LoginResult) obj_loginResult;
        new StringBuilder().append(FacebookSignInProvider.TAG).append("_XL_SIGN_IN_PROCESS");
        new StringBuilder("LoginResultFacebookCallback ").append("ONSUCCESS, LOG IN RESULT: ").append(loginResult.toString());
        FacebookSignInProvider.reportResult(owner, loginResult.getAccessToken().getToken(), "facebook_callback_received_" + "onSuccess");
    }

    @Override
    public final void onCancel() {
        new StringBuilder().append(FacebookSignInProvider.TAG).append("_XL_SIGN_IN_PROCESS");
        // Cancel and error both forward a null token, which the provider reports through onError
        // instead of as a token.
        FacebookSignInProvider.reportResult(owner, null, "facebook_callback_received_" + "legacy_sign_in_canceled_by_user");
    }

    @Override
    public final void onError(FacebookException error) {
        new StringBuilder().append(FacebookSignInProvider.TAG).append("_XL_SIGN_IN_PROCESS");
        new StringBuilder("LoginResultFacebookCallback ").append("LOGIN FAILED: ").append(error);
        FacebookSignInProvider.reportResult(owner, null, "facebook_callback_received_" + "failed_" + error.getMessage());
    }
}
