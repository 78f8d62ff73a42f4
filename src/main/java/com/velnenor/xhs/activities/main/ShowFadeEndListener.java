/*
 * At the end of the show animation, the tab layout's alpha is set to fully opaque, so it never
 * stays partly transparent.
 */
package com.velnenor.xhs.activities.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ShowFadeEndListener extends AnimatorListenerAdapter {

    final MainActivity activity;

    ShowFadeEndListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.tabLayout.setAlpha(1.0f);
    }
}
