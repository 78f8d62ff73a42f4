/*
 * Content observer that DownloadQueryTask registers on a DownloadManager cursor. Each change
 * notification arrives through the handler given at construction and starts a DownloadProgressTask
 * for the view's current download ID.
 */
package com.velnenor.xhs.music;

import android.database.ContentObserver;
import android.os.Handler;

import com.velnenor.xhs.music.trackdownload.DownloadProgressTask;

/**
 * Listener notified when a download change has been detected.
 */
final class TrackItemDownloadObserver extends ContentObserver {
    final TrackItemView view;
    TrackItemDownloadObserver(TrackItemView trackItemView, Handler handler) {
        super(handler);
        this.view = trackItemView;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        String tag = TrackItemView.TAG;
        new DownloadProgressTask(view.downloadId, view).execute(view.getContext());
    }
}
