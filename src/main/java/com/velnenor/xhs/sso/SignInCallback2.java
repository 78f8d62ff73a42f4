package com.velnenor.xhs.sso;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Listener for Sign in into Account
 */
public interface SignInCallback2 {
    void onComplete();
    void onFailure(final int resultCode, final String error);
    /**
     * callbackMessage is a localized string for display; error is diagnostic text.
     */
    void onError(String callbackMessage, String error);
    void startActivity(final Context context, final String type);
    FragmentActivity getActivity();
}
