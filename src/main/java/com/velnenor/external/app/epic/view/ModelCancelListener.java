package com.velnenor.external.app.epic.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.velnenor.xhs.music.trackdownload.CancelDownloadTask;
import com.velnenor.xhs.util.date.DisplayUtils;

/**
 * The row's button: plays a downloaded track, cancels a running download, or starts the download
 * flow, following the row's state.
 */
final class ModelCancelListener implements View.OnClickListener {
    final TrackItemView view;

    ModelCancelListener(TrackItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mState == 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(view.mMediaUri, "audio/*");
            try {
                view.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No player installed; nothing to do.
            }
        } else if (view.mState == 2) {
            // Released before cancelling, so no progress of the cancelled download reaches the row.
            DisplayUtils.releaseCursor(view.mCursor, view.mObserver);
            new CancelDownloadTask(view.mDownloadId).execute(view.context);
            view.onCancel();
        } else if (view.mState == 3) {
            view.onPlayClicked(true);
        }
    }
}
