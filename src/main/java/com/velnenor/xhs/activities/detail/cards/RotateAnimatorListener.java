/*
 * Snaps a view to a fixed rotation when its rotate animation ends, so the relative turns started
 * by ArrowToggleListener finish at an exact angle.
 */
package com.velnenor.xhs.activities.detail.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class RotateAnimatorListener extends AnimatorListenerAdapter {
    final View view;
    final ArrowToggleListener owner;
    final float targetRotation;

    RotateAnimatorListener(ArrowToggleListener arrowToggleListener, View view, float targetRotation) {
        super();
        this.owner = arrowToggleListener;
        this.view = view;
        this.targetRotation = targetRotation;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Under the Animator contract this also runs when the animation is cancelled, so the arrow
        // still lands on the target angle.
        this.view.setRotation(this.targetRotation);
    }
}
