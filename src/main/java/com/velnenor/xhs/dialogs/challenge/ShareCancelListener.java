package com.velnenor.xhs.dialogs.challenge;

import android.view.View;

import com.velnenor.xhs.dialogs.TaggedDialog;

/**
 * The cancel button of the share and invite dialogs closes the dialog without sharing.
 */
final class ShareCancelListener implements View.OnClickListener {
    final TaggedDialog dialog;

    ShareCancelListener(TaggedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
