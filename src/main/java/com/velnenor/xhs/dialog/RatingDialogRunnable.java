/*
 * Builds and shows the in-app rating prompt on the given activity when run, and does nothing if
 * the activity is no longer alive. Showing the prompt turns further rating prompts off, and each
 * of its buttons reports which choice the user made to the rating helper; the remind button also
 * resets the start counter.
 */
package com.velnenor.xhs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialog2.DialogUtils;

public final class RatingDialogRunnable implements Runnable {

    public RatingDialogRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        if (DialogUtils.isActivityAlive(activity)) {
            // Cleared before the dialog is built, so another prompt is not started while this one
            // is open; the remind button sets it back to true.
            InAppRatingHelper.setInAppRatingAllowed(false);
            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            View content = LayoutInflater.from(activity).inflate(R.layout.in_app_rating_dialog_header, null, false);
            ((TextView) content.findViewById(R.id.title)).setText(R.string.in_app_rating_dialog_title);
            ((TextView) content.findViewById(R.id.message)).setText(R.string.in_app_rating_dialog_message);
            dialogBuilder.setCustomTitle(content);
            // Rate is the positive button, Remind the negative and No thanks the neutral one.
            RateClickListener rateClickListener = new RateClickListener(activity);
            dialogBuilder.setPositiveButton(R.string.in_app_rating_dialog_button_rate, rateClickListener);
            RemindClickListener remindClickListener = new RemindClickListener();
            dialogBuilder.setNegativeButton(R.string.in_app_rating_dialog_button_remind, remindClickListener);
            CancelClickListener cancelClickListener = new CancelClickListener();
            dialogBuilder.setNeutralButton(R.string.in_app_rating_dialog_button_no_thanks, cancelClickListener);
            Dialog dialog = dialogBuilder.create();
            // Neither outside taps nor the back key can close it, so the user has to pick one of
            // the three buttons.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    final Activity activity;
}
