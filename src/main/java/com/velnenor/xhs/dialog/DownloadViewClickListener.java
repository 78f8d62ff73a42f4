/*
 * Handles taps on the link view inside the download-pass layout in the same way as the
 * positive-button listener: record a click event, open the store page with an ACTION_VIEW intent,
 * then dismiss the dialog.
 */
package com.velnenor.xhs.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;

final class DownloadViewClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.velnenor.xperialounge.services"));
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "click", "user_goes_to_play_to_download_PASS_apk", 1L);
        // If no app resolves the market URI the exception is caught, so the dismissal below still
        // happens.
        try {
            this.owner.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new StringBuilder("Failed to start activity with url: ").append(intent.getData());
        }
        this.owner.dismiss();
    }

    DownloadViewClickListener(DownloadPassDialogFragment fragment) {
        this.owner = fragment;
    }

    final DownloadPassDialogFragment owner;
}
