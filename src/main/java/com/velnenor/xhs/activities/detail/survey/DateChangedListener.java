package com.velnenor.xhs.activities.detail.survey;

import android.widget.DatePicker;

/**
 * Keeps the holder's stored date in step with every picker change.
 */
final class DateChangedListener implements DatePicker.OnDateChangedListener {
    final DateInputHolder holder;

    DateChangedListener(DateInputHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months run from 0 (January) to 11 (December);
        // the stored month runs from 1 (January) to 12 (December).
        holder.setDate(year, monthOfYear + 1, dayOfMonth);
    }
}
