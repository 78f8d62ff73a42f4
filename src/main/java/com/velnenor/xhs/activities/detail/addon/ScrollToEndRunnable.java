/*
 * Scrolls a horizontal strip to its right end.
 */
package com.velnenor.xhs.activities.detail.addon;

import android.widget.HorizontalScrollView;

final class ScrollToEndRunnable implements Runnable {
    final AddonImageListComponent owner;
    final HorizontalScrollView scrollView;

    ScrollToEndRunnable(AddonImageListComponent addonImageListComponent, HorizontalScrollView
            horizontalScrollView) {
        this.owner = addonImageListComponent;
        this.scrollView = horizontalScrollView;
    }

    @Override
    public final void run() {
        // Scrolls by the full width of the first child; HorizontalScrollView clamps that to its
        // largest offset, which is the right end, and an empty view scrolls to 0.
        this.scrollView.scrollTo(this.scrollView.getChildCount() > 0 ? this.scrollView.getChildAt(0).getWidth() : 0, 0);
    }
}
