/*
 * Completion callback for the sign-in process that finishes the UserActivity with a result once
 * the awaited operation completes.
 */
package com.velnenor.xhs.activities.settings;

import com.velnenor.xhs.experience.request.CompletionCallback;

final class SignInDoneCallback implements CompletionCallback {

    final UserActivity activity;

    SignInDoneCallback(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        String tag = UserActivity.CLASS_NAME + "_XL_SIGN_IN_PROCESS";
        activity.finishWithResult();
    }
}
