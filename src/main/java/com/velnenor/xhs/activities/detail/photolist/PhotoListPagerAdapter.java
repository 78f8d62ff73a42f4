/*
 * Creates one PhotoPageFragment per URL, passing its position and URL, and reports the list size
 * as the page count. As a state pager adapter, it lets fragments for pages that are off screen be
 * destroyed and later rebuilt from their saved state.
 */
package com.velnenor.xhs.activities.detail.photolist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

final class PhotoListPagerAdapter extends FragmentStatePagerAdapter {
    final PhotoListActivity activity;
    final List<String> photoUrls;

    PhotoListPagerAdapter(PhotoListActivity activity, FragmentManager fm, List photoUrls) {
        super(fm);
        this.activity = activity;
        this.photoUrls = photoUrls;
    }

    @Override
    public final Fragment getItem(int position) {
        return PhotoPageFragment.newInstance(position, photoUrls.get(position));
    }

    @Override
    public final int getCount() {
        return photoUrls.size();
    }
}
