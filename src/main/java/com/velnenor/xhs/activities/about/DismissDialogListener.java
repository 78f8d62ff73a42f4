/*
 * Cancel-button handler that does nothing itself; the dialog closes through the platform's default
 * button handling.
 */
package com.velnenor.xhs.activities.about;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;

    DismissDialogListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
