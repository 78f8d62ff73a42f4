/*
 * Obtains a Facebook access token to use as the exchange token for sign-in. startSignInActivity
 * either reuses a current unexpired token or starts the SDK login. The login result comes back
 * through onActivityResult, the CallbackManager and FacebookLoginCallback. Both routes end in
 * reportFailure, which hands the inherited signIn either the token or an error.
 */
package com.velnenor.xhs.sso;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.util.date.StringUtils;

import java.util.Arrays;

class FacebookSignInProvider extends SignInProvider {
    static final String TAG = "com.velnenor.xhs.sso.d";
    private final FacebookCallback<LoginResult> loginCallback = new FacebookLoginCallback(this, (byte) 0);
    private CallbackManager callbackManager;

    FacebookSignInProvider(SyncMode syncMode) {
        super(SignInType.FACEBOOK, syncMode);
    }

    @Override
    final void startSignInActivity(FragmentActivity activity) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A still-valid token from an earlier login is passed on directly, and no login screen is
        // shown.
        if (accessToken != null && !accessToken.isExpired()) {
            reportFailure(accessToken.getToken(), "signInUsingSingleSignOn_" + "AccessToken_is_valid_and_up_to_date");
        } else {
            // onActivityResult forwards into this manager, so it must exist before results arrive;
            // with a null activity it is still created, but no login starts.
            callbackManager = CallbackManager.Factory.create();
            if (activity != null) {
                LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email", "user_friends"));
            }
        }
    }

    @Override
    final void startSignInWithContext(Context context) {
        // not supported in Facebook sign in
        reportFailure(null, "Sign-in mode is silent but the signInAccount does not support single-sign-on");
    }

    @Override
    final void completeSilently(SilentSignInCallback callback) {
        // Signs out of the SDK and reports success at once, without waiting on any asynchronous
        // work.
        LoginManager.getInstance().logOut();
        callback.onResult(true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A non-empty token goes to onExchangeTokenReceived. A null or empty one gives onError with a
     * composed diagnostic; for example, a cancel yields TAG +
     * "_unable_to_get_exchange_token_facebook_callback_received_legacy_sign_in_canceled_by_user_token_is_null_or_empty".
     */
    private void reportFailure(@Nullable String token, String messageInfo) {
        if (!StringUtils.isNullOrEmpty(token)) {
            signIn.onExchangeTokenReceived(SonyXperiaCefApplication.getContext(), token);
        } else {
            signIn.onError(SonyXperiaCefApplication.getContext().getString(R.string.noFacebookProviderDefined), TAG + "_unable_to_get_exchange_token_" + messageInfo + "_token_is_null_or_empty");
        }
    }

    // Lets the login callback reach the private reportFailure.
    static void reportResult(FacebookSignInProvider provider, String token, String messageInfo) {
        provider.reportFailure(token, messageInfo);
    }

    @Override
    public final boolean isSingleSignOnSupported() {
        return true;
    }
}
