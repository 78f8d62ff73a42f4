/*
 * Finishes the YouTube activity whenever its missing-app dialog is dismissed, including the
 * dismiss that the install button triggers itself.
 */
package com.velnenor.xhs.activities.detail.video;

import android.content.DialogInterface;

final class YoutubeDialogDismissListener implements DialogInterface.OnDismissListener {

    final YoutubeVideoPlayerActivity activity;

    YoutubeDialogDismissListener(YoutubeVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
