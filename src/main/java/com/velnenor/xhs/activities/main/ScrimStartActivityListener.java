/*
 * Scrim fade-in callbacks used when leaving the screen: the target activity starts as soon as the
 * animation begins, and later frames keep coloring the scrim. The end of the animation does
 * nothing.
 */
package com.velnenor.xhs.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnenor.xhs.experiencemodel.model.Category;

final class ScrimStartActivityListener implements Category.ScrimAnimatorListener {

    final ScrimActivity activity;
    final Intent intent;
    final Bundle options;

    ScrimStartActivityListener(ScrimActivity activity, Intent intent, Bundle options) {
        this.activity = activity;
        this.intent = intent;
        this.options = options;
    }

    @Override
    public final void onAnimationStart() {
        // The scrim is shown before the activity starts; it is null when the layout has none.
        if(activity.scrim != null) {
            activity.scrim.setVisibility(View.VISIBLE);
        }
        activity.startActivity(intent, options);
    }

    @Override
    public final void onAnimationUpdate(int color) {
        if(activity.scrim != null) {
            activity.scrim.setBackgroundColor(color);
        }
    }

    @Override
    public final void onAnimationEnd() {
    }
}
