/*
 * At the end of the hide animation, the tab layout is set to GONE so that it no longer takes up
 * layout space.
 */
package com.velnenor.xhs.activities.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewEndListener extends AnimatorListenerAdapter {

    final MainActivity activity;

    HideViewEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.tabLayout.setVisibility(View.GONE);
    }
}
