/*
 * Shows or hides the toolbar as the app bar scrolls, depending on whether the scroll offset has
 * passed a display-dependent threshold.
 */
package com.velnenor.xhs.activities.main;

import com.google.android.material.appbar.AppBarLayout;
import com.velnenor.xhs.util.date.DisplayUtils;

final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final MainActivity activity;

    AppBarOffsetListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is negative while the bar collapses, so its magnitude is compared: an offset
        // of -300 against a threshold of 200 hides the toolbar, and -100 shows it.
        boolean shouldExpandAppBar = Math.abs(verticalOffset) > DisplayUtils.getScrollThreshold(activity);
        if (shouldExpandAppBar) {
            activity.toolbarController.hideToolbar(4);
        } else {
            activity.toolbarController.showToolbar();
        }
    }
}
