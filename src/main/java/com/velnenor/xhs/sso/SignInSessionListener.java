/*
 * Callbacks through which SignInManager reports sign-in progress and results to the UI and obtains
 * its activity.
 */
package com.velnenor.xhs.sso;

import androidx.fragment.app.FragmentActivity;

public interface SignInSessionListener {
    void onSignInStarted();

    void onSignInFinish(BooleanCallback doFinishCallback);

    void onSignInResult(SignInState result);

    void onSilentResult(boolean result);

    void onSignOut(VoidCallback onSignOutCallback);

    FragmentActivity getActivity();

    void onRetry();
}
