/*
 * Saves the server settings the activity already holds and finishes it, without changing the
 * server code or channel name first.
 */
package com.velnenor.xhs.activities.settings;

import android.content.DialogInterface;

final class ServerResetDialogListener implements DialogInterface.OnClickListener {

    final ServerSettingsActivity activity;

    ServerResetDialogListener(ServerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.saveServerSettings();
        activity.finish();
    }
}
