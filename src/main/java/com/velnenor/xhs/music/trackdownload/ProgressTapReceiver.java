package com.velnenor.xhs.music.trackdownload;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for notification clicks from the DownloadManager.
 * If this click relates to an installed Experience, then the Experience
 * will be launched.
 */
public class ProgressTapReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
    	if(intent != null && intent.getLongArrayExtra(
    			DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS) != null) {
	    	// When several notifications are grouped, only the first id is acted on.
	    	long[] downloadIds = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
	    	if(downloadIds.length > 0) {
		    	// The database lookup runs off the main thread.
		    	new OpenExperienceTask(this, context).execute(downloadIds[0]);	    		
	    	}
    	}
	}
}
