/*
 * Steps the gallery one prize back with animation.
 */
package com.velnenor.xhs.activities.detail.prizepicker;

import android.view.View;
import android.widget.Gallery;

/**
 * Moves the gallery one prize back.
 */
final class PreviousClickListener implements View.OnClickListener {

    private final PrizePickerActivity activity;
    private final Gallery gallery;

    PreviousClickListener(PrizePickerActivity activity, Gallery gallery) {
        this.activity = activity;
        this.gallery = gallery;
    }

    @Override
    public void onClick(View v) {
        int position = gallery.getSelectedItemPosition();
        // Stops at the first item, and also skips the -1 the gallery reports when nothing is
        // selected.
        if (position > 0) {
            gallery.setSelection(position - 1, true);
        }
    }
}
