package com.velnenor.xhs.activities.detail.prizepicker;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the position indicator and the previous/next buttons in step with the gallery.
 */
final class PrizeSelectedListener implements AdapterView.OnItemSelectedListener {

    private final PrizePickerActivity activity;

    PrizeSelectedListener(PrizePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.showPosition(position, activity.adapter.getCount());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
