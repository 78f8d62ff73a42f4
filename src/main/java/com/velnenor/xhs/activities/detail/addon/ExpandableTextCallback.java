/*
 * Reacts to an add-on text view expanding or collapsing: it turns the arrow half a turn each time,
 * logs an analytics event on expand, and hides the arrow when onExpandChanged gets false.
 */
package com.velnenor.xhs.activities.detail.addon;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.widget.ExpandStateListener;

final class ExpandableTextCallback implements ExpandStateListener {
    final AddonTextComponent component;

    ExpandableTextCallback(AddonTextComponent addonTextComponent) {
        this.component = addonTextComponent;
    }

    @Override
    public final void onExpand() {
        if (!(component.view == null || component.addonText == null)) {
            // The label is the fixed text with the title appended directly, with no separator.
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206",
                    "detail_activity_component_clicked", "addon_text_viewed_with_title" + component.addonText.getTitle(),
                    0L);
        }
        rotateArrow(component.view.findViewById(R.id
                .addon_text_view_expandable_text_view_arrow), 0.0f);
    }

    @Override
    public final void onCollapse() {
        rotateArrow(component.view.findViewById(R.id
                .addon_text_view_expandable_text_view_arrow), 180.0f);
    }

    @Override
    public final void onExpandChanged(boolean expanded) {
        View v = component.view.findViewById(R.id
                .addon_text_view_expandable_text_view_arrow);
        if (v != null) {
            v.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    private void rotateArrow(View v, float endRotation) {
        if (v != null) {
            // Always rotates by -180 over 300 ms, and the end listener then sets the exact angle;
            // from 180 the arrow ends at 0 on expand.
            v.animate().rotationBy(-180.0f).setDuration(300).setInterpolator(new
                    AccelerateDecelerateInterpolator()).setListener(new ArrowRotationListener(this,
                    v, endRotation));
        }
    }
}
