package com.velnenor.xhs.music.trackdownload;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Broadcast receiver for receiving download completed events.
 * Passes execution over to a related service that will perform
 * some further processing to make sure the download has been
 * completed properly. 
 */
public class DownloadCompleteReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 if the broadcast carries no id. It is forwarded unchanged.
		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1); 
		Intent serviceIntent = new Intent(context, DownloadCompleteIntentService.class);
		serviceIntent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId);
		// Holds a wake lock until DownloadCompleteIntentService calls completeWakefulIntent.
		startWakefulService(context, serviceIntent);
	}
}
