package com.velnenor.xhs.dialogs.albumpicker;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velnenor.xhs.widget.ViewIndicator;

import java.util.List;

/**
 * Makes the selected page the one that continue opens and moves the indicator dot to it.
 */
final class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {
    final AlbumPickerCarouselDialog dialog;
    final ViewIndicator indicator;
    final List albums;

    AlbumPageChangeListener(AlbumPickerCarouselDialog dialog, ViewIndicator indicator, List albums) {
        this.dialog = dialog;
        this.indicator = indicator;
        this.albums = albums;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        dialog.centerIndex = position;
        // The dots are hidden for a single album and then not updated.
        if (indicator.getVisibility() == View.VISIBLE) {
            indicator.setState(albums.size(), position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
