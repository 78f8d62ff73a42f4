package com.velnenor.external.app.kicker.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The standings tabs in the order the action bar adds them: world, local, friends.
 */
public class StandingsPagerAdapter extends FragmentPagerAdapter {

    private final StandingsActivity activity;

    public StandingsPagerAdapter(StandingsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new WorldRankingFragment().setUserId(activity.userId);
            case 1:
                // The country ranking is asked for with the user's id; the server knows the country.
                return new CountryRankingFragment().setCountryId(activity.userId);
            default:
                return new FriendsRankingFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
