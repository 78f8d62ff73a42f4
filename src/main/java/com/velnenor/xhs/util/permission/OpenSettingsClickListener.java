/*
 * Dialog click handler that opens the system app-details settings screen for a fixed package, then
 * passes the same click on to an optional wrapped listener. PermissionUtils uses it as the
 * continue button of its rationale dialog.
 */
package com.velnenor.xhs.util.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    final DialogInterface.OnClickListener listener;

    OpenSettingsClickListener(Activity activity, DialogInterface.OnClickListener listener) {

        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        // With no activity nothing happens, and the wrapped listener is not called either.
        if (activity != null) {

            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:com.sonyericsson.xhs"));
            activity.startActivity(intent);

            if (listener != null) {
                listener.onClick(dialogInterface, i);
            }
        }
    }
}
