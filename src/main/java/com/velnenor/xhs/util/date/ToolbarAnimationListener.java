package com.velnenor.xhs.util.date;

import android.view.animation.Animation;

/**
 * Base of the toolbar show and hide listeners; each overrides only the callback it needs.
 */
abstract class ToolbarAnimationListener implements Animation.AnimationListener {
    final ToolbarController controller;

    ToolbarAnimationListener(ToolbarController controller, byte unused) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
