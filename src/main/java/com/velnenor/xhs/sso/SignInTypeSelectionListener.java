package com.velnenor.xhs.sso;

/**
 * Implemented by the activity that shows SignInOptionsDialog: told of the provider the user picks,
 * or that the dialog was cancelled.
 */
public interface SignInTypeSelectionListener {

    void onSignInTypeSelected(SignInType signInType);

    void onSignInCancelled();
}
