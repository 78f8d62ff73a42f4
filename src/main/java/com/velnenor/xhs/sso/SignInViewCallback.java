/*
 * Callbacks that a SignInProvider reports to; SignInProvider.signIn uses getActivity to open the
 * sign-in screen and onError when it cannot start.
 */
package com.velnenor.xhs.sso;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Listener for Sign in into Account
 */
public interface SignInViewCallback {
    void onPermissionMissing();
    void onSignInResult(final int resultCode, final String error);
    void onError(String callbackMessage, String error);
    void onExchangeTokenReceived(final Context context, final String type);
    FragmentActivity getActivity();
}
