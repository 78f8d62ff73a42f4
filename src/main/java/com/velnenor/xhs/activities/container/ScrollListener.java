package com.velnenor.xhs.activities.container;

import androidx.appcompat.app.ActionBar;

import com.velnenor.xhs.widget.PositionListener;

/**
 * Hides the action bar while the container is scrolled down and shows it again at the top.
 */
final class ScrollListener implements PositionListener {

    private final ContainerExperienceActivity activity;

    ScrollListener(ContainerExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionChanged(int position) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (position <= 0) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }
}
