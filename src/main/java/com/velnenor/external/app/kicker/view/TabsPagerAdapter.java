/*
 * Supplies MatchesActivity's pager with two pages, active games at index 0 and game results
 * otherwise, each built with the activity's userId as it stands at creation.
 */
package com.velnenor.external.app.kicker.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The two tabs of MatchesActivity: active games, then game results, both for the logged-in user.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

    private final MatchesActivity activity;

    public TabsPagerAdapter(MatchesActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the results page; getCount keeps positions at 0 and 1.
        if (position == 0) {
            return new ActiveGamesFragment().setUserId(activity.userId);
        }
        return new PlayedGamesFragment().setUserId(activity.userId);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
