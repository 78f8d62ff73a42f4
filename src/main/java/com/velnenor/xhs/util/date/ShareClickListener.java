/*
 * Forwards a tap on the toolbar's share icon to the controller's share method.
 */
package com.velnenor.xhs.util.date;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final ToolbarController controller;

    ShareClickListener(ToolbarController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.share();
    }
}
