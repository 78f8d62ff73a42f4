/*
 * Starts the activity's postponed enter transition on the view's first pre-draw, after layout. It
 * removes itself first so the transition starts only once, and returns true to let that frame
 * draw.
 */
package com.velnenor.xhs.activities.detail;

import android.view.View;
import android.view.ViewTreeObserver;

final class PostponedTransitionListener implements ViewTreeObserver.OnPreDrawListener {
    final DetailActivity activity;
    final View view;

    PostponedTransitionListener(DetailActivity detailactivity, View view1) {
        activity = detailactivity;
        view = view1;
    }

    @Override
    public final boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.startPostponedEnterTransition();
        return true;
    }
}
