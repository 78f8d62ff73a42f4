/*
 * Click listener for the reservation error dialog's button. A tap only dismisses the dialog it was
 * built with and reports nothing back to the screen.
 */
package com.velnenor.xhs.activities.detail;

import android.app.AlertDialog;
import android.view.View;

/**
 * Button of the reservation error dialog: closes it.
 */
final class ReserveErrorDialogClickListener implements View.OnClickListener {

    private final VoucherActivity activity;
    private final AlertDialog dialog;

    ReserveErrorDialogClickListener(VoucherActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
