/*
 * Closes the prize picker with RESULT_CANCELED and no data intent, so the screen that started it
 * receives no picked prize.
 */
package com.velnenor.xhs.activities.detail.prizepicker;

import android.app.Activity;
import android.view.View;

/**
 * Leaves the prize picker without a choice.
 */
final class CancelClickListener implements View.OnClickListener {

    private final PrizePickerActivity activity;

    CancelClickListener(PrizePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
