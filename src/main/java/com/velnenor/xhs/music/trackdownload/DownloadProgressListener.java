/*
 * Receives a download's DownloadManager status, percent done and local file URI.
 */
package com.velnenor.xhs.music.trackdownload;

import android.net.Uri;

public interface DownloadProgressListener {

	public void onProgress(int status, int progress, Uri localUri);
}
