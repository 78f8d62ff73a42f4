/*
 * Forwards each NumberPicker value change to the holder's setYear, passing only the new value and
 * ignoring the old one.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.widget.NumberPicker;

final class NumberPickerListener implements NumberPicker.OnValueChangeListener {

    final YearQuestion holder;

    NumberPickerListener(YearQuestion holder) {
        this.holder = holder;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldY, int newY) {
        holder.setYear(newY);
    }

}
