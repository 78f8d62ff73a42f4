/*
 * Keeps MatchesActivity's pager on the page of the selected action bar tab.
 */
package com.velnenor.external.app.kicker.view;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows the page of the tab the user selects in MatchesActivity.
 */
public class MatchesTabListener implements ActionBar.TabListener {

    private final MatchesActivity activity;

    public MatchesTabListener(MatchesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Tab positions and pager pages share indices; the fragment transaction is unused.
        activity.tabPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Leaving or reselecting a tab needs no action, as selecting the next tab moves the pager.
     */
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
