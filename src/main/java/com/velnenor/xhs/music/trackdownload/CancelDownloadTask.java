/*
 * Removes one download from DownloadManager on a background thread, using the id given at
 * construction and the Context passed as the first execute argument.
 */
package com.velnenor.xhs.music.trackdownload;

import android.app.DownloadManager;
import android.content.Context;
import android.os.AsyncTask;

public final class CancelDownloadTask extends AsyncTask<Context, Void, Void> {

	private final long downloadId;
	
	public CancelDownloadTask(long downloadId) {
		this.downloadId = downloadId;
	}
	
	@Override
	protected Void doInBackground(Context... contexts) {
		Context context = contexts[0];
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(
				Context.DOWNLOAD_SERVICE);
		downloadManager.remove(downloadId);
		return null;
	}

}
