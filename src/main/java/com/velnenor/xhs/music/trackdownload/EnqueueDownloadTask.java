/*
 * Enqueues a track download with DownloadManager into the public Music folder. It records the
 * download id, with the track name, confirm URL and experience URL, in the download_db table. The
 * work runs on a background thread, and the result reaches an EnqueueDownloadListener held through
 * a weak reference. The reported id is the DownloadManager id on success, -2 without write storage
 * permission, and -1 when external storage is not mounted.
 */
package com.velnenor.xhs.music.trackdownload;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import com.velnenor.xhs.music.database.DownloadDao;
import com.velnenor.xhs.music.database.DownloadDbHelper;
import com.velnenor.xhs.music.database.DownloadRecord;
import com.velnenor.xhs.util.permission.PermissionRequest;
import com.velnenor.xhs.util.permission.PermissionUtils;

import java.lang.ref.WeakReference;

/**
 * Task for enqueueing a download request to DownloadManager.
 */
public class EnqueueDownloadTask extends AsyncTask<Context, Void, Object> {
	
    private static final String TAG = EnqueueDownloadTask.class.getSimpleName();

    private final Uri trackUri;
    private final String trackName;
    private final String description;
    private final String confirmUrl;
    private final String experienceUrl;
    private final WeakReference<EnqueueDownloadListener> listenerRef;

	public EnqueueDownloadTask(Uri trackUri, String trackName, String description,
			String confirmUrl, String experienceUrl, EnqueueDownloadListener listener) {
		this.trackUri = trackUri;
		this.trackName = trackName;
		this.description = description;
		this.confirmUrl = confirmUrl;
		this.experienceUrl = experienceUrl;
        listenerRef = new WeakReference<EnqueueDownloadListener>(listener);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected Object doInBackground(Context... contexts) {
		Context context = contexts[0];
		long downloadId = -1;
		
		if(PermissionUtils.hasPermission(context, PermissionRequest.WRITE_EXTERNAL_STORAGE)) {
			Request request = new Request(trackUri);

	        // The extension is taken from the last dot of the last path segment, dot included; a
	        // segment with no dot gives no extension.
	        String trackUriPath = trackUri.getLastPathSegment();

            String fileExtension = "";
	        if (trackUriPath != null && trackUriPath.lastIndexOf(".") != -1) {
                fileExtension = trackUriPath.substring(trackUriPath.lastIndexOf("."));
	        }

            String uniqueFileName;

            // A null or blank description leaves only the track name. For example, trackName
            // "Blue", description "Live" and a URI ending in song.mp3 give "Blue (Live).mp3",
            // while a blank description gives "Blue.mp3".
            if (description == null || description.trim().length() <= 0) {
                uniqueFileName = trackName + fileExtension;
            } else {
                uniqueFileName = trackName + " (" + description + ")" + fileExtension;
	            request.setDescription(description);
	        }

            new StringBuilder("Track uri to download from: ").append(trackUri);
	        // The same name serves as the notification title and as the file name in Music.
	        request.setTitle(uniqueFileName);
	        request.setMimeType("audio/*");
	        // allowScanningByMediaScanner lets the media scanner index the finished file, and
	        // VISIBILITY_VISIBLE shows the notification while the download runs.
	        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
	        	request.allowScanningByMediaScanner();
	        	request.setNotificationVisibility(
	        			Request.VISIBILITY_VISIBLE);
	        }
	
	        String storageState = Environment.getExternalStorageState();
	        if(Environment.MEDIA_MOUNTED.equals(storageState)) {
	        	request.setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, uniqueFileName);
	        	DownloadManager downloadManager = (DownloadManager) context.getSystemService(
	        			Context.DOWNLOAD_SERVICE);
	        	// The database row is written only after enqueue returns the id it stores.
	        	downloadId = downloadManager.enqueue(request);
	        	DownloadDao downloadDao = new DownloadDao();
	        	DownloadRecord downloadRecord = new DownloadRecord(downloadId,
	        			trackName, confirmUrl, experienceUrl);
	        	// dbHelper must be set first, because getWritableDatabase is reached through this
	        	// field.
	        	downloadDao.dbHelper = DownloadDbHelper.getInstance(context);
	        	SQLiteDatabase database = downloadDao.dbHelper.getWritableDatabase();
	        	// Without a writable database the download still runs and its id is still
	        	// returned, but no row is stored.
	        	if(database != null) {
	        		ContentValues values = new ContentValues();
	        		values.put("download_id", downloadRecord.downloadId);
	        		values.put("track_name", downloadRecord.trackName);
	        		values.put("confirm_download_url", downloadRecord.confirmDownloadUrl);
	        		values.put("experience_launch_url", downloadRecord.experienceLaunchUrl);
	        		database.insert("download_db", null, values);
	        	}
	        }
		} else {
			// No storage permission
			downloadId = -2;
		}
        return downloadId;
	}

    @Override
    protected void onPostExecute(Object result) {
    	// doInBackground always returns a long, boxed here as the Long id.
    	Long downloadId = (Long) result;
        EnqueueDownloadListener listener = listenerRef.get();
        if (listener != null) {
        	listener.onEnqueued(downloadId);
        }
    }
}
