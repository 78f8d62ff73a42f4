/*
 * Handles a finished download. If DownloadManager reports it successful and a stored record
 * exists, the service sends a GET to the record's confirm URL through the shared Volley queue.
 * ConfirmDeliveryTask parses the reply and calls back into this service. A network error, or a
 * parsed ErrorCode of 403, schedules an alarm that rebroadcasts the same download id to
 * DownloadCompleteReceiver five minutes later, which restarts the whole check.
 */
package com.velnenor.xhs.music.trackdownload;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnenor.xhs.music.database.DownloadDao;
import com.velnenor.xhs.music.database.DownloadRecord;
import com.velnenor.xhs.music.response.ResponseCallback;
import com.velnenor.xhs.music.response.StatusResponse;
import com.velnenor.xhs.util.network.RequestManager;

import java.net.HttpURLConnection;

/**
 * Intent service for handling the completed ID events for downloads.
 */
public class DownloadCompleteIntentService extends IntentService
	implements Response.Listener, Response.ErrorListener, ResponseCallback {
	
    private static final String TAG = DownloadCompleteIntentService.class.getSimpleName();

	/**
	 * Set by each handled intent and read later by scheduleRetry from the Volley and parse
	 * callbacks, so a retry carries the id of the most recently handled download.
	 */
	private long downloadId;

	public DownloadCompleteIntentService() {
		super(TAG);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		DownloadManager downloadManager = (DownloadManager) getSystemService(
				Context.DOWNLOAD_SERVICE);
		Query query = new Query();
		query.setFilterById(downloadId);
		Cursor downloadCursor = downloadManager.query(query);

		if(downloadCursor != null && !downloadCursor.isClosed() &&
				downloadCursor.getCount() > 0 && downloadCursor.moveToFirst()) {
			int statusIndex = downloadCursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = downloadCursor.getInt(statusIndex);
				
			// Failed, paused or pending downloads send nothing and schedule no retry.
			if(status == DownloadManager.STATUS_SUCCESSFUL) {
				String url = null;
				DownloadDao downloadDao = new DownloadDao();
				DownloadRecord downloadRecord =	downloadDao.findByDownloadId(downloadId, this);
				if(downloadRecord != null) {
					url = downloadRecord.confirmDownloadUrl;
				
					Request stringRequest = new StringRequest(url, this, this);
		            stringRequest.setTag("confirm_delivery_request");
		            RequestManager.getInstance().requestQueue.add(stringRequest);
				}
			}
		}
		
		if(downloadCursor != null) {
			downloadCursor.close();
		}
		
		// Releases the wake lock taken by startWakefulService; the queued Volley request keeps
		// running on Volley's own threads.
		DownloadCompleteReceiver.completeWakefulIntent(intent);
	}

	@Override
	public final void onResponse(Object response) {
		new ConfirmDeliveryTask(this).execute((String)response);
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		new StringBuilder("Delivery volley error: ").append(error.getMessage());
		scheduleRetry();
	}
	
	@Override
	public final void onSuccess(StatusResponse response) {
		//All done, do nothing
	}

	@Override
	public final void onError(StatusResponse response) {
		// Only an ErrorCode of 403 triggers a retry: for example, <ErrorCode>403</ErrorCode>
		// stores "403" in details.url. Other failures and onError(null) are dropped.
		if(response != null && String.valueOf(HttpURLConnection.HTTP_FORBIDDEN).equals(response.details.url)) {
	    	scheduleRetry();	
		}
	}
	
	private void scheduleRetry() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

		// The alarm targets the receiver rather than the service, so the retry again goes through
		// startWakefulService.
		Intent alarmIntent = new Intent(this, DownloadCompleteReceiver.class);
		alarmIntent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);

		//Retry delivering confirmation in 5 minutes from now 
		alarmManager.set(AlarmManager.ELAPSED_REALTIME,	SystemClock.elapsedRealtime() + 5 * 60 * 1000L, pendingIntent);
	}
}
