/*
 * Keeps the pager, the activity's tab index and each fragment's active flag in step with the tab
 * bar. Selecting a tab switches the page, sends an analytics event and reactivates that page's
 * fragment. Unselecting a tab records a screen view and deactivates its fragment. Reselecting a
 * tab scrolls its list to the top.
 */
package com.velnenor.xhs.activities.main;

import com.google.android.material.tabs.TabLayout;
import com.velnenor.xhs.experiencemodel.model.OpenedFrom;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;

final class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final MainActivity activity;

    MainTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Set before the page switch, because the fragment lookup below uses tabIndex.
        activity.tabIndex = tab.getPosition();

        // Switch to selected tab
        activity.pager.setCurrentItem(tab.getPosition());

        String category = "Xperialounge_global_201206";
        String action = "user_selects_list";
        XLTrackersManager.getTracker().trackSendEvent(category, action, OpenedFrom.fromTabIndex(tab.getPosition()), 1L);

        com.velnenor.xhs.activities.ExperienceListFragment selected =
                (com.velnenor.xhs.activities.ExperienceListFragment) activity.fragments.get(activity.tabIndex);
        // The fragment may be missing when its page has not been instantiated yet.
        if (selected != null) {
            selected.active = true;
            selected.refreshScrollState();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // The screen view is recorded for the tab being left, not for the one being opened.
        activity.trackScreen(OpenedFrom.fromTabIndex(tab.getPosition()));
        com.velnenor.xhs.activities.ExperienceListFragment fragment =
                (com.velnenor.xhs.activities.ExperienceListFragment) activity.fragments.get(tab.getPosition());
        if (fragment != null) {
            fragment.active = false;
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        com.velnenor.xhs.activities.ExperienceListFragment fragment =
                (com.velnenor.xhs.activities.ExperienceListFragment) activity.fragments.get(tab.getPosition());
        // Both the fragment and its list view can be absent, so both are checked before scrolling.
        if (fragment!= null && fragment.getRecyclerView() != null) {
            fragment.getRecyclerView().smoothScrollToPosition(0);
        }
    }
}
