/*
 * Handles the remind-me button by resetting the start counter, allowing the rating prompt again,
 * and reporting the remind choice to the rating helper.
 */
package com.velnenor.xhs.dialog;

import android.content.DialogInterface;

import com.velnenor.xhs.prefs.AppSettings;

final class RemindClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppSettings.getInstance();
        AppSettings.resetCounter("start_counter");
        InAppRatingHelper.setInAppRatingAllowed(true);
        InAppRatingHelper.sendInAppRatingEndPoint("user_selected_remind");
    }
}
