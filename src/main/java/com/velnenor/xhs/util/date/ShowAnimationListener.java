/*
 * Makes the controller's toolbar visible when its slide-in animation starts, so the animation is
 * seen even if the toolbar was hidden or gone.
 */
package com.velnenor.xhs.util.date;

import android.view.View;
import android.view.animation.Animation;

final class ShowAnimationListener extends ToolbarAnimationListener {
    final ToolbarController controller;

    ShowAnimationListener(ToolbarController controller) {
        super(controller, (byte) 0);
        this.controller = controller;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        controller.toolbar.setVisibility(View.VISIBLE);
    }
}
