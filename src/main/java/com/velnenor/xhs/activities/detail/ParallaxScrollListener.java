/*
 * Moves the detail screen's image container along with the list as it scrolls vertically.
 */
package com.velnenor.xhs.activities.detail;

import androidx.recyclerview.widget.RecyclerView;

final class ParallaxScrollListener extends RecyclerView.OnScrollListener {
    final DetailActivity activity;

    ParallaxScrollListener(DetailActivity detailactivity) {
        activity = detailactivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerview, int i, int j) {
        // The container moves by the opposite of the vertical scroll delta, so scrolling the
        // content up by 10 px lifts the image by 10 px.
        activity.imageContainer.setY(activity.imageContainer.getY() - (float) j);
    }
}
