package com.velnenor.external.app.epic.view;

import android.app.DownloadManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.velnenor.xhs.util.date.DisplayUtils;

/**
 * Watches a download: queries it and registers an observer on the row, so each change is turned
 * into a progress report.
 */
final class DownloadProgressTask extends AsyncTask<Long, Void, Void> {
    final TrackItemView view;
    final DownloadManager downloadManager;
    final Handler handler;

    DownloadProgressTask(TrackItemView view) {
        this.view = view;
        this.downloadManager = (DownloadManager) view.context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.handler = view.getHandler();
    }

    @Override
    protected Void doInBackground(Long... downloadIds) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadIds[0]);
        // The previous cursor and observer are released first, so the row keeps at most one.
        DisplayUtils.releaseCursor(view.mCursor, view.mObserver);
        view.mCursor = downloadManager.query(query);
        view.mObserver = new ModelOkListener(view, handler);
        view.mCursor.registerContentObserver(view.mObserver);
        return null;
    }
}
