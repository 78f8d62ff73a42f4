package com.velnenor.xhs.activities.settings;

import android.content.DialogInterface;

import com.velnenor.xhs.sso.BooleanCallback;

/**
 * Click listener that reports a declined opt-in.
 */
final class OptInNegativeClickListener implements DialogInterface.OnClickListener {

    final UserActivity activity;
    final BooleanCallback callback;

    /**
     * Constructor.
     *
     * @param userActivity the activity
     * @param resultCallback the callback
     */
    OptInNegativeClickListener(UserActivity userActivity, BooleanCallback resultCallback) {
        this.activity = userActivity;
        this.callback = resultCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reports false once per click. The opt-in dialog is not cancelable, so a decline is
        // reported only through this button.
        callback.onResult(false);
    }
}
