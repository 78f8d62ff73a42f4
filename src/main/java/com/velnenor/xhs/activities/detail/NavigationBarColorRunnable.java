/*
 * Recolors the detail window's navigation bar with the activity's drawer color and applies the
 * same system UI flags as getStatusBarFlags. This happens only on Android O or later and only when
 * a window exists. updateNavigationBar posts it to the UI thread.
 */
package com.velnenor.xhs.activities.detail;

import android.os.Build;
import android.view.Window;

final class NavigationBarColorRunnable implements Runnable {

    final DetailActivity activity;

    NavigationBarColorRunnable(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Window window = activity.getWindow();
            if (window != null) {
                window.setNavigationBarColor(activity.getDrawerNavBarColor());
                window.getDecorView().setSystemUiVisibility(1808);
            }
        }
    }
}
