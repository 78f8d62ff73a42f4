/*
 * Reads one download's status, percent complete and local file URI from DownloadManager on a
 * background thread, and hands them to a DownloadProgressListener held through a weak reference.
 * doInBackground returns a two-slot array, status first and percent second. It stores the URI in a
 * field that onPostExecute reads afterwards. If the download has no row, status stays -1 and no
 * callback is made.
 */
package com.velnenor.xhs.music.trackdownload;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.velnenor.xhs.util.date.DisplayUtils;

import java.lang.ref.WeakReference;

/**
 * Task that fetches progress data from the OS download service.
 * Allows for updating progress bars and such.
 */
public final class DownloadProgressTask extends AsyncTask<Context, Void, Integer[]> {
	
    private final long downloadId;
    /**
     * Stays null until the cursor yields a non-empty local URI column.
     */
    private Uri localUri = null;
    private final WeakReference<DownloadProgressListener> listenerRef;
    
    /**
     * @param downloadId Id for download to get progress info for.
     * @param listener Listener for receiving callbacks.
     */
    public DownloadProgressTask(long downloadId, DownloadProgressListener listener) {
        this.downloadId = downloadId;
        listenerRef = new WeakReference<DownloadProgressListener>(listener);
    }
    
	@Override
	protected Integer[] doInBackground(Context... contexts) {
		int statusIndex = 0;
		int progressIndex = 1;
		//Set default values
		Integer[] progressResults = new Integer[]{-1,0};
		// Called without a Context, the task throws instead of reporting -1.
		if(contexts == null || contexts.length <= 0 || contexts[0] == null) {
			throw new IllegalArgumentException("Missing context parameter");
		}
		Context context = contexts[0].getApplicationContext();
		DownloadManager downloadManager = (DownloadManager) context.
				getSystemService(Context.DOWNLOAD_SERVICE);
		Query query = new Query();
	    query.setFilterById(downloadId);
	    Cursor downloadCursor = downloadManager.query(query);
		double progress = 0.0;
	    if(downloadCursor != null && !downloadCursor.isClosed() &&
	    		downloadCursor.getCount() > 0 && downloadCursor.moveToFirst()) {
	    	int totalSizeIndex = downloadCursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
	    	int soFarIndex = downloadCursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
	    	int localUriIndex = downloadCursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
	    	double totalSize = downloadCursor.getLong(totalSizeIndex);
	    	double soFar = downloadCursor.getLong(soFarIndex);
			progressResults[statusIndex] = downloadCursor.getInt(
					downloadCursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			String uri = downloadCursor.getString(localUriIndex);
			if(uri != null && uri.length() > 0) {
				localUri = Uri.parse(uri);
			}
	    	
	    	// Skips the division when the total size is not positive, leaving 0 percent; for
	    	// example, 2,500,000 of 10,000,000 bytes gives 25.0.
	    	if(totalSize > 0) {
	    		progress = (soFar/totalSize) * 100.0;	
	    	}
	    }
	    DisplayUtils.closeCursor(downloadCursor, null);
        // The cast truncates, so 99.9 percent is reported as 99.
        progressResults[progressIndex] = (int) progress;
		return progressResults;
	}
    @Override
    protected void onPostExecute(Integer[] result) {
    	int status = result[0];
    	int progress = result[1];
    	DownloadProgressListener listener = listenerRef.get();
        if (listener != null && status != -1) {
        	listener.onProgress(status, progress, localUri);
        }
    }
}
