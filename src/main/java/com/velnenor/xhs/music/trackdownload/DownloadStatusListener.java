package com.velnenor.xhs.music.trackdownload;

/**
 * Listener interface for status updates on downloads
 */
public interface DownloadStatusListener {

	/**
	 * Callback containing download status id, media uri and passed through downloadId
	 * @param downloadId download id
	 * @param status status id, -1 means not found
	 * @param mediaUri media uri, null means not found
	 */
	void onDownloadStatus(long downloadId, int status, String mediaUri);
}
