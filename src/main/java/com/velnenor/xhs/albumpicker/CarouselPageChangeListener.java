/*
 * Keeps the carousel fragment's selected index and its dot indicator in step with the page the
 * pager settles on. Scroll progress and scroll state changes are ignored.
 */
package com.velnenor.xhs.albumpicker;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velnenor.xhs.widget.ViewIndicator;

import java.util.List;

final class CarouselPageChangeListener implements ViewPager.OnPageChangeListener {

    final AlbumPickerCarouselFragment fragment;
    final ViewIndicator indicator;
    /**
     * Used only for its size, which sets the number of dots.
     */
    final List albums;

    CarouselPageChangeListener(AlbumPickerCarouselFragment dialog, ViewIndicator viewIndicator, List albumsList) {
        fragment = dialog;
        indicator = viewIndicator;
        albums = albumsList;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.selectedIndex = position;
        // The indicator is updated only while it is visible. The fragment hides it when there is
        // one album or fewer.
        if (indicator.getVisibility() == View.VISIBLE) {
            indicator.setState(albums.size(), fragment.selectedIndex);
        }
    }
}
