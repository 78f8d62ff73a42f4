/*
 * Relays sign-in session events from the sign-in layer to the UserActivity.
 */
package com.velnenor.xhs.activities.settings;

import androidx.fragment.app.FragmentActivity;

import com.velnenor.xhs.sso.BooleanCallback;
import com.velnenor.xhs.sso.SignInSessionListener;
import com.velnenor.xhs.sso.SignInState;
import com.velnenor.xhs.sso.VoidCallback;

final class UserActivityCallback implements SignInSessionListener {

    final UserActivity activity;

    UserActivityCallback(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSignInStarted() {
        activity.showSignInOptions();
    }

    @Override
    public final void onSignInResult(SignInState result) {
        // While a sign-in is in progress, the result is stored in pendingSignInResult instead of
        // being handled, so only the latest result in that window is kept; otherwise it goes
        // straight to onSignInResult.
        if (activity.signInInProgress) {
            activity.pendingSignInResult = result;
        } else {
            activity.onSignInResult(result);
        }
    }

    @Override
    public final void onSilentResult(boolean status) {
        // A silent result is passed on as a sign-out outcome.
        activity.onSignOutResult(status);
    }

    @Override
    public final void onSignInFinish(BooleanCallback callback) {
        activity.showNewsletterOptInDialog(callback);
    }

    @Override
    public final FragmentActivity getActivity() {
        return activity;
    }

    @Override
    public final void onRetry() {
        // A retry requests the accounts permission again rather than restarting sign-in directly.
        activity.requestAccountsPermission();
    }

    @Override
    public final void onSignOut(VoidCallback callback) {
        activity.showLogoutWebView(callback);
    }
}
