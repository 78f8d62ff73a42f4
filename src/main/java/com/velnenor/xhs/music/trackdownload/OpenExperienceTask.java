/*
 * Looks up the launch URL stored for a tapped download id on a background thread. If one exists,
 * it opens the URL with an ACTION_VIEW intent limited to this app's own package. Null or negative
 * ids, and records without a URL, open nothing.
 */
package com.velnenor.xhs.music.trackdownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.velnenor.xhs.music.database.DownloadDao;
import com.velnenor.xhs.music.database.DownloadRecord;

final class OpenExperienceTask extends AsyncTask<Long, Void, Void> {
	
	final ProgressTapReceiver receiver;
	private final Context context;

	OpenExperienceTask(ProgressTapReceiver receiver, Context context) {
		super();
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	protected Void doInBackground(Long... downloadIds) {
		Long downloadId = downloadIds[0];
		if(downloadId != null && downloadId >= 0) {
			DownloadDao downloadDao = new DownloadDao();
			DownloadRecord downloadRecord = downloadDao.findByDownloadId(downloadId, context);
			String launchUrl = null;
			if(downloadRecord != null) {
				launchUrl = downloadRecord.experienceLaunchUrl;
			}
			if(launchUrl != null && launchUrl.length() > 0) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchUrl));
				// NEW_TASK is required because the Context comes from a broadcast receiver, not an
				// Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String packageName = context.getApplicationInfo().packageName;
				if(packageName != null && packageName.length() > 0) {
					intent.setPackage(packageName);
				}
				context.startActivity(intent);
			}
		}
		return null;
	}
}
