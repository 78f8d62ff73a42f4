/*
 * Pages through a fixed five-page tour. Positions 0 to 4 become TourPageFragment instances, which
 * load kicker_fragment_tour_page0 through kicker_fragment_tour_page4.
 */
package com.velnenor.external.app.kicker.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class TourPagerAdapter extends FragmentStatePagerAdapter {

    public TourPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return TourPageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 5;
    }

}
