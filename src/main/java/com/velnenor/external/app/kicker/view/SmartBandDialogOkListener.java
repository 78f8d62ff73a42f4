/*
 * OK handler for the first-time SmartBand dialog. It closes the dialog and then calls
 * SonyKickerExtensionUtils.openEllisHost with the filters activity as its context.
 */
package com.velnenor.external.app.kicker.view;

import android.content.DialogInterface;

import com.velnenor.external.app.kicker.extension.SonyKickerExtensionUtils;

/**
 * OK of the first-time SmartBand dialog opens the SmartBand host app's settings.
 */
public class SmartBandDialogOkListener implements DialogInterface.OnClickListener {

    private final SmartBandFiltersActivity activity;

    public SmartBandDialogOkListener(SmartBandFiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first so that it is no longer showing when the user comes back
        // from the screen openEllisHost opens.
        dialog.dismiss();
        SonyKickerExtensionUtils.openEllisHost(activity);
    }
}
