/*
 * One-shot layout callback. On the first global layout after registration, it removes itself and
 * then has the scroll listener report what is visible.
 */
package com.velnenor.xhs.activities;

import android.view.ViewTreeObserver;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ExperienceScrollListener scrollListener;

    LayoutReadyListener(ExperienceScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void onGlobalLayout() {
        scrollListener.fragment.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        scrollListener.reportVisibleExperiences();
    }
}
