/*
 * Snaps the expand arrow to an exact final angle when its rotation animation ends, so the arrow
 * rests at 0 or 180 degrees rather than wherever the relative rotationBy left it.
 */
package com.velnenor.xhs.activities.detail.addon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ArrowRotationListener extends AnimatorListenerAdapter {
    final ExpandableTextCallback owner;
    final float targetRotation;
    final View view;

    ArrowRotationListener(ExpandableTextCallback expandListener, View v, float endRotation) {
        this.owner = expandListener;
        this.view = v;
        this.targetRotation = endRotation;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.view.setRotation(this.targetRotation);
    }
}
