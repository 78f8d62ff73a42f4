/*
 * Turns the arrow under the core description when the expandable text collapses or expands, and
 * shows or hides the arrow when onExpandChanged is called. Each animation turns the arrow by half
 * a circle, and RotateAnimatorListener then snaps it to an exact end angle.
 */
package com.velnenor.xhs.activities.detail.cards;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.widget.ExpandStateListener;

final class ArrowToggleListener implements ExpandStateListener {
    final CoreViewComponent owner;

    ArrowToggleListener(CoreViewComponent coreViewComponent) {
        this.owner = coreViewComponent;
    }

    @Override
    public final void onCollapse() {
        animateRotation(owner.view.findViewById(R.id.detail_core_view_expandable_text_view_arrow), 180.0f);
    }

    @Override
    public final void onExpand() {
        animateRotation(owner.view.findViewById(R.id.detail_core_view_expandable_text_view_arrow), 0.0f);
    }

    @Override
    public final void onExpandChanged(boolean expanded) {
        View arrow = owner.view.findViewById(R.id.detail_core_view_expandable_text_view_arrow);
        if (arrow != null) {
            // The arrow is shown only when expanded is true, otherwise it is removed from the
            // layout.
            arrow.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    private void animateRotation(View view, float endAngle) {
        if (view != null) {
            // rotationBy is relative to the current angle. For example, a collapse from 0 turns to
            // -180 and is then set to 180, which looks the same. The next expand from 180 then
            // ends at 0.
            view.animate().rotationBy(-180.0f).setDuration(300L).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new RotateAnimatorListener(this, view, endAngle));
        }
    }
}
