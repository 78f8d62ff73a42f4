package com.velnenor.xhs.activities.container;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Scrolls the container to the requested child once its card is laid out, then removes itself.
 */
final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final ContainerExperienceActivity activity;
    private final View target;

    PreDrawListener(ContainerExperienceActivity activity, View target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public boolean onPreDraw() {
        activity.childContainer.getViewTreeObserver().removeOnPreDrawListener(this);
        if (activity.scrollView != null) {
            activity.scrollView.scrollTo(0, target.getTop());
        }
        return true;
    }
}
