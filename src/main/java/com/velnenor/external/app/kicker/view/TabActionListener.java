/*
 * Moves the standings pager to the page whose index equals the selected tab's position, so tab
 * order and page order must match.
 */
package com.velnenor.external.app.kicker.view;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows the standings page of the tab the user selects.
 */
public class TabActionListener implements ActionBar.TabListener {

    private final StandingsActivity activity;

    public TabActionListener(StandingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Tab position 2, for example, shows page 2 of the pager.
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Unselecting or reselecting a tab needs no action, since the pager already shows the matching
     * page.
     */
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
