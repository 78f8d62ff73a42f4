/*
 * Opens the store page for the lounge services package when the download-pass dialog's positive
 * button is pressed, after recording a click event with value 1.
 */
package com.velnenor.xhs.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.velnenor.xperialounge.services"));
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "click", "user_goes_to_play_to_download_PASS_apk", 1L);
        // With no app that handles market links this throws; catching it lets the dialog still
        // close below.
        try {
            this.owner.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new StringBuilder("Failed to start activity with url: ").append(intent.getData());
        }
        this.owner.dismiss();
    }

    DownloadClickListener(DownloadPassDialogFragment fragment) {
        this.owner = fragment;
    }

    final DownloadPassDialogFragment owner;
}
