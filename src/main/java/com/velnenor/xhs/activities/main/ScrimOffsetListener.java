/*
 * Watches app bar scrolling, and only when the bar crosses between collapsed and expanded does it
 * cancel any running scrim animation and start one toward the new state. It also records that
 * state on the activity.
 */
package com.velnenor.xhs.activities.main;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

final class ScrimOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final ScrimActivity activity;
    final View scrimView;

    ScrimOffsetListener(ScrimActivity activity, View scrimView) {
        this.activity = activity;
        this.scrimView = scrimView;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Animate the scrim whenever the app bar switches between collapsed and expanded.
        boolean collapsed = Math.abs(i) >= appBarLayout.getTotalScrollRange();
        // Example: with a scroll range of 200, an offset of -200 counts as collapsed and -199 as
        // expanded; only a change from the stored state animates.
        boolean sizeChanged = (activity.collapsed != collapsed);
        activity.collapsed = collapsed;
        collapsed = activity.collapsed;

        if (sizeChanged) {
            if (activity.scrimAnimator != null && activity.scrimAnimator.isRunning()) {
                activity.scrimAnimator.cancel();
            }
            activity.scrimAnimator = activity.getCategory().runScrimAnimator(collapsed,
                    new ScrimToggleListener(this, collapsed));
        }
    }
}
