/*
 * Returns the prize the gallery currently has selected to the calling screen. The gallery's
 * selected position indexes the prize list, and that prize's id goes back as an extra with
 * RESULT_OK before the picker finishes.
 */
package com.velnenor.xhs.activities.detail.prizepicker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;

import com.velnenor.xhs.experience.model.Prize;

import java.util.List;

/**
 * Returns the id of the prize shown in the gallery as "pickedPrizeID", the extra the lottery
 * screen reads.
 */
final class ChooseClickListener implements View.OnClickListener {

    private final PrizePickerActivity activity;
    private final Gallery gallery;
    private final List<Prize> prizes;

    ChooseClickListener(PrizePickerActivity activity, Gallery gallery, List<Prize> prizes) {
        this.activity = activity;
        this.gallery = gallery;
        this.prizes = prizes;
    }

    @Override
    public void onClick(View v) {
        int position = gallery.getSelectedItemPosition();
        // The gallery reports -1 when nothing is selected. With a null list or an out-of-range
        // position the tap does nothing and the picker stays open.
        if (prizes == null || position < 0 || position >= prizes.size()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("pickedPrizeID", prizes.get(position).getId());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
