/*
 * Closes the DetailActivity when any button of the dialog it is attached to is clicked; the button
 * index is ignored.
 */
package com.velnenor.xhs.activities.detail;

import android.content.DialogInterface;

final class FinishOnClickListener implements android.content.DialogInterface.OnClickListener {
    final DetailActivity activity;

    FinishOnClickListener(DetailActivity detailactivity) {
        activity = detailactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
