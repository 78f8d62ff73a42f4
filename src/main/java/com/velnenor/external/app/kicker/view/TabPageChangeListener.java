package com.velnenor.external.app.kicker.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the selected action bar tab in step with the page swiped to.
 */
public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final KickerBaseActivity activity;

    public TabPageChangeListener(KickerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.actionBar.setSelectedNavigationItem(position);
    }
}
