/*
 * Handles the Copy button of the id dialog: it puts the id on the system clipboard as plain text
 * under the given label and confirms with a short toast.
 */
package com.velnenor.xhs.activities.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.sonyericsson.xhs.R;

final class CopyXperiaIdListener implements DialogInterface.OnClickListener {
    final AboutActivity activity;

    final String label;

    final String xperiaId;

    CopyXperiaIdListener(AboutActivity activity, String label, String xperiaId) {
        this.activity = activity;
        this.label = label;
        this.xperiaId = xperiaId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ClipboardManager clipMan = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // When no clipboard service is returned, nothing is copied and no toast appears.
        if (clipMan != null) {
            clipMan.setPrimaryClip(ClipData.newPlainText(label, xperiaId));
            Toast.makeText(activity, activity.getString(R.string.toast_message_copied_xperia_id),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
