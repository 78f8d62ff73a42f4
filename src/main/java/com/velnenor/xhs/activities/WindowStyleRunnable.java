/*
 * Deferred task that applies the activity's window style, but only on Lollipop or later and only
 * once the activity has a window.
 */
package com.velnenor.xhs.activities;

import android.os.Build;
import android.view.Window;

final class WindowStyleRunnable implements Runnable {

    final AbstractTrackerActivity activity;

    WindowStyleRunnable(AbstractTrackerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = activity.getWindow();
            if (window != null) {
                activity.applyWindowStyle(window);
            }
        }
    }
}
