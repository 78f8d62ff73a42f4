/*
 * Sets DetailActivity's status bar to the theme's colorPrimaryDark. It does nothing below API 21,
 * where setStatusBarColor does not exist, or when the activity has no window.
 */
package com.velnenor.xhs.activities.detail;

import android.os.Build;
import android.util.TypedValue;
import android.view.Window;

final class StatusBarColorUpdater implements Runnable {
    final DetailActivity activity;

    StatusBarColorUpdater(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // One window flag is cleared and another set before the color is applied.
        window.clearFlags(0x4000000);
        window.addFlags(0x80000000);
        TypedValue typedvalue = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, typedvalue, true);
        // The color is loaded through the attribute's resource id, so colorPrimaryDark must
        // reference a color resource.
        window.setStatusBarColor(activity.getResources().getColor(typedvalue.resourceId));
    }
}
