/*
 * Scrim callbacks for app bar collapse changes. When showing, the scrim becomes visible first and
 * the offset listener's view is painted in the category color at the end. When hiding, that view
 * takes the activity's scrim color first and the scrim becomes INVISIBLE at the end.
 */
package com.velnenor.xhs.activities.main;

import android.graphics.Color;
import android.view.View;

import com.velnenor.xhs.experiencemodel.model.Category;

final class ScrimToggleListener implements Category.ScrimAnimatorListener {

    final ScrimOffsetListener offsetListener;
    final boolean show;

    ScrimToggleListener(ScrimOffsetListener offsetListener, boolean show) {
        this.offsetListener = offsetListener;
        this.show = show;
    }

    @Override
    public final void onAnimationStart() {
        if(!show) {
            offsetListener.scrimView.setBackgroundColor(offsetListener.activity.getScrimColor());
        } else {
            offsetListener.activity.scrim.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationUpdate(int color) {
        offsetListener.activity.scrim.setBackgroundColor(color);
    }

    @Override
    public final void onAnimationEnd() {
        if(show) {
            // Transparent is the fallback when the category has no primary color.
            offsetListener.scrimView.setBackgroundColor(offsetListener.activity
                    .getCategory().getPrimaryColor(offsetListener.activity, Color.TRANSPARENT));
        } else {
            offsetListener.activity.scrim.setVisibility(View.INVISIBLE);
        }
    }
}
