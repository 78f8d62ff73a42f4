package com.velnenor.xhs.activities.newmodel.detail;

import android.view.View;

import com.velnenor.xhs.widget.PositionListener;

/**
 * Moves the header image at half the scroll speed, so the content slides over it.
 */
final class HeaderScrollListener implements PositionListener {
    private final SuperDetailActivity activity;
    private final View imageHolder;

    HeaderScrollListener(SuperDetailActivity activity, View imageHolder) {
        this.activity = activity;
        this.imageHolder = imageHolder;
    }

    @Override
    public void onPositionChanged(int position) {
        if (imageHolder != null) {
            imageHolder.setTranslationY(position / 2f);
        }
    }
}
