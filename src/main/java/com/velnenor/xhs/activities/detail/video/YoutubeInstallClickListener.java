/*
 * Handles the continue button of the dialog shown when the YouTube app check fails. It records an
 * analytics click, opens the app's store page with an ACTION_VIEW intent and dismisses the dialog.
 */
package com.velnenor.xhs.activities.detail.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;

final class YoutubeInstallClickListener implements DialogInterface.OnClickListener {

    final YoutubeVideoPlayerActivity activity;

    YoutubeInstallClickListener(YoutubeVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        XLTrackersManager.getTracker().trackSendEvent(
                "Xperialounge_global_201206", "click", "user_goes_to_play_to_download_youtube", 1L);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse("http://play.google.com/store/apps/details?id=com.google.android.youtube")));
        // Dismissing fires YoutubeDialogDismissListener, which finishes the player activity.
        dialog.dismiss();
    }
}
