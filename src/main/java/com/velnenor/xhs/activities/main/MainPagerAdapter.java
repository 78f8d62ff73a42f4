/*
 * Supplies the three main tab fragments and keeps the activity's position-to-fragment map in step
 * as pages are created and destroyed. Page 0 becomes the ad-mixing featured fragment only when the
 * user is logged in and native ads are enabled in the client config. Because every item reports
 * POSITION_NONE, notifyDataSetChanged rebuilds all pages.
 */
package com.velnenor.xhs.activities.main;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.service.clientconfig.ClientConfig;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.installation.LocaleManager;

import java.util.Locale;

final class MainPagerAdapter extends FragmentStatePagerAdapter {
    final MainActivity activity;
    private com.velnenor.xhs.activities.ExperienceListFragment currentFragment;
    MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // A newly primary fragment is only recorded here; active becomes true on a later call that
        // sees the same fragment again.
        if (currentFragment != object) {
            currentFragment = (com.velnenor.xhs.activities.ExperienceListFragment) object;
        } else {
            currentFragment.active = true;
        }
        super.setPrimaryItem(container, position, object);
    }
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        if (SettingsManager.getInstance().isLoggedIn() && position == 0) {
            ClientConfig clientConfig = ClientConfig.getInstance();
            if (clientConfig.isAudienceNetworkEnabled()) {
                return FeaturedExperienceFragment.newInstance(position);
            }
        }

        // Positions 1 and 2, and position 0 when the featured conditions fail, all use the plain
        // list fragment.
        return ExperienceListFragment.newInstance(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE
        return -2;
    }

    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Entries are keyed by page position, so the tab listeners can look up the fragment for a
        // tab index; a page that has not been instantiated has no entry.
        activity.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the fragment is torn down, so lookups never return a
        // destroyed page.
        activity.fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are upper-cased with the system locale so that case mapping follows the device's
        // language rules.
        Locale l = LocaleManager.getSystemLocale();
        switch (position) {
            case 0:
                return activity.getString(R.string.main_list_tab_featured).toUpperCase(l);
            case 1:
                return activity.getString(R.string.main_list_tab_latest).toUpperCase(l);
            case 2:
                return activity.getString(R.string.main_list_tab_popular).toUpperCase(l);
        }
        return "UNKNOWN";
    }
}
