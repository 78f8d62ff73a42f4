/*
 * Applies a chosen visibility to the controller's toolbar once its hide animation ends, so the
 * toolbar stays drawn while it slides out.
 */
package com.velnenor.xhs.util.date;

import android.view.animation.Animation;

final class HideAnimationListener extends ToolbarAnimationListener {
    final ToolbarController controller;
    final int visibility;

    HideAnimationListener(ToolbarController controller, int visibility) {
        super(controller, (byte) 0);
        this.controller = controller;
        this.visibility = visibility;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        controller.toolbar.setVisibility(visibility);
    }
}
