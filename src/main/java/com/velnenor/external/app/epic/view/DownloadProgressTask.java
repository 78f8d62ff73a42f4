package com.velnenor.external.app.epic.view;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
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
    private Cursor cursor;
    private ModelOkListener observer;

    DownloadProgressTask(TrackItemView view) {
        this.view = view;
        this.downloadManager = (DownloadManager) view.context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.handler = view.getHandler();
    }

    @Override
    protected Void doInBackground(Long... downloadIds) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadIds[0]);
        cursor = downloadManager.query(query);
        observer = new ModelOkListener(view, handler);
        cursor.registerContentObserver(observer);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The previous cursor and observer are released first, so the row keeps at most one.
        DisplayUtils.releaseCursor(view.mCursor, view.mObserver);
        view.mCursor = cursor;
        view.mObserver = observer;
    }

    @Override
    protected void onCancelled(Void result) {
        if (cursor != null) {
            DisplayUtils.releaseCursor(cursor, observer);
        }
    }
}
