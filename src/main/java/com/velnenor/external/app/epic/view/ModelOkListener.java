package com.velnenor.external.app.epic.view;

import android.database.ContentObserver;
import android.os.Handler;

import com.velnenor.xhs.music.trackdownload.DownloadProgressTask;

/**
 * Each change of the download's row starts a progress query for the row's current download id.
 */
final class ModelOkListener extends ContentObserver {
    final TrackItemView view;

    ModelOkListener(TrackItemView view, Handler handler) {
        super(handler);
        this.view = view;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        new DownloadProgressTask(view.mDownloadId, view).execute(view.context);
    }
}
