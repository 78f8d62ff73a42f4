package com.velnenor.xhs.activities.settings;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velnenor.xhs.config.ServerConfig;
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
        // With a null or empty host nothing changes and the activity stays open.
        if (!StringUtils.isNullOrEmpty(host)) {
            // The host is both passed to setServer and kept in customServer.
            ServerConfig.setServer(host);
            ServerConfig.customServer = host;
            activity.updateChannel();
            activity.finish();
        }
    }
}
