/*
 * Applies a custom server host typed into the dialog's text field. A null or empty entry is
 * ignored: nothing is saved and the activity stays open. Otherwise the host is applied, the server
 * settings are saved and the activity finishes.
 */
package com.velnenor.xhs.activities.settings;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velnenor.xhs.storage.ServerEndpoints;
import com.velnenor.xhs.util.date.StringUtils;

final class ServerEditDialogListener implements DialogInterface.OnClickListener {

    final ServerSettingsActivity activity;
    final EditText text;

    ServerEditDialogListener(ServerSettingsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String host = text.getText().toString();
        if (!StringUtils.isNullOrEmpty(host)) {
            // The host is both saved by setServer and kept in customServerUrl.
            ServerEndpoints.setServer(host);
            ServerEndpoints.customServerUrl = host;
            activity.saveServerSettings();
            activity.finish();
        }
    }
}
