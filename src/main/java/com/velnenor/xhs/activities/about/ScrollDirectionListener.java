package com.velnenor.xhs.activities.about;

import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.velnenor.xhs.widget.PositionListener;

/**
 * Shows the toolbar on upward scrolls and hides it on downward scrolls once scrollY exceeds
 * the action bar height.
 */
final class ScrollDirectionListener implements PositionListener {

    final AboutTextViewActivity activity;

    private int lastScrollY;

    ScrollDirectionListener(AboutTextViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositionChanged(int scrollY) {
        ActionBar actionBar = activity.getDelegate().getSupportActionBar();
        if (scrollY < lastScrollY)
            activity.toolbarController.showToolbar();
        else if (actionBar != null && scrollY > lastScrollY && scrollY > actionBar.getHeight())
            activity.toolbarController.hideToolbar(View.GONE);
        // Stored on every call, so direction is always judged against the previous position.
        lastScrollY = scrollY;

    }
}
