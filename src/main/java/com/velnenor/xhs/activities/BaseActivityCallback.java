/*
 * Forwards each seen-info change to the activity's toolbar controller, so the messages badge is
 * recomputed.
 */
package com.velnenor.xhs.activities;

import com.velnenor.xhs.prefs.SeenInfoListener;

final class BaseActivityCallback implements SeenInfoListener {

    final BaseActivity activity;

    BaseActivityCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSeenChanged() {
        activity.toolbarController.updateMessagesBadge();
    }
}
