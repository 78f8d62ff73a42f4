package com.velnenor.xhs.activities.newmodel.detail.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Keep browsing" on the not-a-VIP alert: closes the alert and the screen.
 */
public final class NoVipListener implements DialogInterface.OnClickListener {
    private final DetailDialogHelper helper;
    private final Activity activity;

    public NoVipListener(DetailDialogHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
