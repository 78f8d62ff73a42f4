/*
 * Sets the activity's channel name from the dialog text, falling back to a fixed default name when
 * the text is null or empty. It then saves the server settings and finishes, so unlike the host
 * dialog, an empty entry still saves.
 */
package com.velnenor.xhs.activities.settings;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velnenor.xhs.util.date.StringUtils;

final class ServerNameDialogListener implements DialogInterface.OnClickListener {

    final ServerSettingsActivity activity;
    final EditText text;

    ServerNameDialogListener(ServerSettingsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = text.getText().toString();
        if (!StringUtils.isNullOrEmpty(name)) {
            activity.channelName = name;
        } else {
            activity.channelName = "xperialounge";
        }
        activity.saveServerSettings();
        activity.finish();
    }
}
