package com.velnenor.xhs.activities.settings;

import android.view.View;

import com.velnenor.xhs.sso.ResultCode;
import com.velnenor.xhs.sso.SignInState;

/**
 * Listens to user cancel button clicks.
 */
final class CancelSignInClickListener implements View.OnClickListener {

    final UserActivity activity;

    /**
     * Constructor.
     *
     * @param userActivity the activity
     */
    CancelSignInClickListener(UserActivity userActivity) {
        this.activity = userActivity;
    }

    @Override
    public final void onClick(View view) {
        // showSocialSignIn assigns both buttons before attaching this listener, so they are
        // non-null here. Disabling them stops a sign-in starting after cancel.
        activity.facebookButton.setClickable(false);
        activity.googleButton.setClickable(false);

        // Report that sign in has ended due to user cancellation
        activity.onSignInResult(new SignInState(false, ResultCode.CANCELLED,
                "legacy_sign_in_canceled_by_user_in_user_activity"));
    }
}
