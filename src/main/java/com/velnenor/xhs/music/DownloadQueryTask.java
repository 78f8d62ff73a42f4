package com.velnenor.xhs.music;

import android.app.DownloadManager;
import android.os.AsyncTask;
import android.os.Handler;

import com.velnenor.xhs.util.date.DisplayUtils;

/**
 * Class that queries for the status and progress of a given download ID.
 */
final class DownloadQueryTask extends AsyncTask<Long, Void, Void> {
    DownloadManager downloadManager;
    Handler handler;
    final TrackItemView view;
    DownloadQueryTask(TrackItemView trackItemView) {
        super();
        this.view = trackItemView;
        this.downloadManager = (DownloadManager)trackItemView.getContext().getSystemService("download");
        this.handler = trackItemView.getHandler();
    }

    @Override
    protected final Void doInBackground(Long... downloadIds) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadIds[0].longValue());
        // The previous cursor and observer are released before they are replaced, so the view
        // keeps at most one registered observer.
        DisplayUtils.releaseCursor(this.view.downloadCursor, this.view.contentObserver);
        this.view.downloadCursor = this.downloadManager.query(query);
        this.view.contentObserver = new TrackItemDownloadObserver(this.view, this.handler);
        this.view.downloadCursor.registerContentObserver(this.view.contentObserver);
        return null;
    }

}
