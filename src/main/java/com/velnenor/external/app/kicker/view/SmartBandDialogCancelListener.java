/*
 * Cancel handler for the first-time SmartBand dialog. It only dismisses the DialogInterface it is
 * given and changes no filter or setting.
 */
package com.velnenor.external.app.kicker.view;

import android.content.DialogInterface;

/**
 * Cancel of the first-time SmartBand dialog just closes it.
 */
public class SmartBandDialogCancelListener implements DialogInterface.OnClickListener {

    private final SmartBandFiltersActivity activity;

    public SmartBandDialogCancelListener(SmartBandFiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
