/*
 * Finds a track's stored download record by track name, then asks DownloadManager for that
 * download's status and media provider URI on a background thread. The results are kept in fields
 * that onPostExecute passes to the listener along with the id. A non-null listener is always
 * called; it gets id -1, status -1 and a null URI when the record or the DownloadManager row is
 * missing.
 */
package com.velnenor.xhs.music.trackdownload;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.velnenor.xhs.music.database.DownloadDao;
import com.velnenor.xhs.music.database.DownloadRecord;
import com.velnenor.xhs.util.date.DisplayUtils;

/**
 * Task for getting download status from DownloadManager service.
 */
public final class DownloadStatusTask extends AsyncTask<Context, Void, Long> {

	private final DownloadStatusListener listener;
	private final String trackKey;
	/**
	 * Stays -1 until a DownloadManager row is read.
	 */
	private int status = -1;
	private String mediaUri = null;
	
	public DownloadStatusTask(String trackKey, DownloadStatusListener listener) {
		this.listener = listener;
		this.trackKey = trackKey;
	}
	
	@Override
	protected Long doInBackground(Context... contexts) {
		Context context = contexts[0];
		
		// Stays -1 when a record exists but DownloadManager no longer has its row, so callers see
		// the download as not found.
		long downloadId = -1;
		DownloadDao downloadDao = new DownloadDao();
		DownloadRecord downloadRecord = downloadDao.findByTrackName(trackKey, context);
		
		if(downloadRecord != null) {
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(
					Context.DOWNLOAD_SERVICE);
			Query query = new Query();
			query.setFilterById(downloadRecord.downloadId);
			Cursor downloadCursor = downloadManager.query(query);

			if(downloadCursor != null && !downloadCursor.isClosed() &&
					downloadCursor.getCount() > 0 && downloadCursor.moveToFirst()) {
				downloadId = downloadRecord.downloadId;
				int statusIndex = downloadCursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
				int mediaUriIndex = downloadCursor.getColumnIndex(DownloadManager.COLUMN_MEDIAPROVIDER_URI);
				status = downloadCursor.getInt(statusIndex);
				mediaUri = downloadCursor.getString(mediaUriIndex);
			}
			
			DisplayUtils.closeCursor(downloadCursor, null);
		}
		
		return downloadId;
	}

	@Override
	protected void onPostExecute(Long downloadId) {
		if(listener != null) {
			listener.onDownloadStatus(downloadId, status, mediaUri);
		}
	}
}
