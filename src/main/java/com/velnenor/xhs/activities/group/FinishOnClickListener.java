/*
 * Dialog button handler that closes the detail activity, so the failure dialog from showFailure
 * leaves the screen once acknowledged.
 */
package com.velnenor.xhs.activities.group;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
    final AbstractDetailActivity activity;

    FinishOnClickListener(AbstractDetailActivity abstractDetailActivity) {
        activity = abstractDetailActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
