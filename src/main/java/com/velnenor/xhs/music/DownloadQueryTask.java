/*
 * Queries the system DownloadManager for one download ID on a background thread and registers a
 * TrackItemDownloadObserver on the resulting cursor, with callbacks posted to the view's handler.
 * On the UI thread, onPostExecute gives the cursor and observer to the view in place of its
 * previous pair, or releases them at once if the view's state is no longer 0 or 2.
 */
package com.velnenor.xhs.music;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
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
    private Cursor cursor;
    private TrackItemDownloadObserver observer;
    DownloadQueryTask(TrackItemView trackItemView) {
        super();
        this.view = trackItemView;
        this.downloadManager = (DownloadManager)trackItemView.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        this.handler = trackItemView.getHandler();
    }

    @Override
    protected final Void doInBackground(Long... downloadIds) {
        DownloadManager.Query query = new DownloadManager.Query();
        // Only the first ID is read, so execute needs at least one argument.
        query.setFilterById(downloadIds[0].longValue());
        cursor = this.downloadManager.query(query);
        observer = new TrackItemDownloadObserver(this.view, this.handler);
        cursor.registerContentObserver(observer);
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        // A download cancelled, finished or failed meanwhile keeps no new cursor.
        if (this.view.downloadState != 0 && this.view.downloadState != 2) {
            DisplayUtils.releaseCursor(cursor, observer);
            return;
        }
        // The previous pair is released first so that the view keeps only one registered cursor
        // and observer.
        DisplayUtils.releaseCursor(this.view.downloadCursor, this.view.contentObserver);
        this.view.downloadCursor = cursor;
        this.view.contentObserver = observer;
    }

}
