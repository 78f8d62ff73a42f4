/*
 * Fills a text view with the number of days left until an end date, using a single-day message for
 * 0 or 1 days and capping larger counts at 999.
 */
package com.velnenor.xhs.util.display;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.util.date.DateUtils;

import java.util.Date;

/**
 * Class to add the days left text on some experiences
 *
 */
public final class DaysLeftBinder {

    public static void showDaysLeft(Context context, TextView daysLeftTextView, Date endDate) {
        // endDate must be non-null; its millisecond time is passed to DateUtils.daysUntil.
        final int daysUntilEndDate = DateUtils.daysUntil(endDate.getTime());
        if (daysUntilEndDate >= 0) {
            daysLeftTextView.setVisibility(View.VISIBLE);
            if (daysUntilEndDate <= 1) {
                daysLeftTextView.setText(R.string.detail_item_one_day_left_text);
            } else {
                // E.g. 5 days shows "5 " followed by the localized suffix, and 1500 days shows
                // 999.
                daysLeftTextView.setText((daysUntilEndDate > 999 ? 999 : daysUntilEndDate) + " " + context.getString(R.string.detail_items_days_left_text));
            }
        } else {
            // A past date only clears the text; the visibility is left as it was.
            daysLeftTextView.setText("");
        }
    }
}
