/*
 * Dialog button listener that ignores the click, whatever dialog or button fired it; it only keeps
 * a reference to the ServerSettingsActivity.
 */
package com.velnenor.xhs.activities.settings;

import android.content.DialogInterface;

final class DialogNoOpListener implements DialogInterface.OnClickListener {

    final ServerSettingsActivity activity;

    DialogNoOpListener(ServerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing on purpose
    }
}
