package com.velnenor.xhs.music.trackdownload;

/**
 * Listener interface for receiving enqueue download completion callbacks
 */
public interface EnqueueDownloadListener {

	/**
	 * Callback containing enqueued download id
	 * @param downloadId download id
	 */
	void onEnqueued(long downloadId);
}
