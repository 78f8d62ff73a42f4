/*
 * Pre-draw hook that resumes the detail screen's postponed enter transition once the watched view
 * is about to draw; it removes itself so it fires only once, and returning true lets that frame
 * draw.
 */
package com.velnenor.xhs.activities.group;

import android.view.View;
import android.view.ViewTreeObserver;

final class PostponedTransitionStarter implements ViewTreeObserver.OnPreDrawListener {
    final AbstractDetailActivity activity;
    final View view;

    PostponedTransitionStarter(AbstractDetailActivity abstractDetailActivity, View view) {
        activity = abstractDetailActivity;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        activity.startPostponedEnterTransition();
        return true;
    }
}
