/*
 * Fade-out callbacks for the scrim. Each frame sets the scrim color, and at the end the scrim
 * becomes INVISIBLE, so ScrimActivity.onResume skips fading it again.
 */
package com.velnenor.xhs.activities.main;

import android.view.View;

import com.velnenor.xhs.experiencemodel.model.Category;

final class ScrimHideListener implements Category.ScrimAnimatorListener {

    final ScrimActivity activity;

    ScrimHideListener(ScrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart() {
        // Nothing
    }

    @Override
    public final void onAnimationUpdate(int color) {
        activity.scrim.setBackgroundColor(color);
    }

    @Override
    public final void onAnimationEnd() {
        activity.scrim.setVisibility(View.INVISIBLE);
    }
}
