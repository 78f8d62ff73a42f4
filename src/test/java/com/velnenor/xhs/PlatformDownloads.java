package com.velnenor.xhs;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The platform's download manager over Robolectric's, which only records requests: a queued request is
 * fetched into its destination on a thread of its own (paused while no network is connected), its status
 * set (successful, or failed on an HTTP error), the downloads' content observers notified and
 * DOWNLOAD_COMPLETE sent to the app. Query cursors take content observers, as the platform's do.
 * Installed for every run in robolectric.properties.
 */
@Implements(DownloadManager.class)
public class PlatformDownloads extends ShadowDownloadManager {

    /** Where the platform's download provider tells of its changes. */
    private static final Uri DOWNLOADS = Uri.parse("content://downloads/my_downloads");

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        ((ShadowRequest) Shadow.extract(request)).setStatus(DownloadManager.STATUS_PENDING);
        // As the platform's download service, it starts a moment after the request is queued.
        new Handler(Looper.getMainLooper()).postDelayed(() -> new Thread(() -> fetch(id, request)).start(), 500);
        return id;
    }

    private void fetch(long id, DownloadManager.Request request) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowRequest shadow = Shadow.extract(request);
        int status = DownloadManager.STATUS_FAILED;
        try {
            NetworkInfo network;
            while ((network = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo()) == null
                    || !network.isConnected()) {
                shadow.setStatus(DownloadManager.STATUS_PAUSED);
                Thread.sleep(100);
                if (getRequest(id) != request) {
                    return;
                }
            }
            shadow.setStatus(DownloadManager.STATUS_RUNNING);
            app.getContentResolver().notifyChange(ContentUris.withAppendedId(DOWNLOADS, id), null);
            HttpURLConnection connection = (HttpURLConnection) new URL(shadow.getUri().toString()).openConnection();
            if (connection.getResponseCode() < 400) {
                File file = new File(shadow.getDestination().getPath());
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream()) {
                    long size = Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    shadow.setTotalSize(size);
                    shadow.setBytesSoFar(size);
                }
                status = DownloadManager.STATUS_SUCCESSFUL;
            }
        } catch (java.io.IOException e) {
            // no answer: the download failed
        } catch (InterruptedException e) {
            return;
        }
        int done = status;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getRequest(id) != request) {
                return; // removed meanwhile
            }
            shadow.setStatus(done);
            app.getContentResolver().notifyChange(ContentUris.withAppendedId(DOWNLOADS, id), null);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        });
    }

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        Cursor rows = super.query(query);
        MatrixCursor copy = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_MEDIAPROVIDER_URI,
                DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR});
        while (rows.moveToNext()) {
            copy.addRow(new Object[]{rows.getLong(rows.getColumnIndex(DownloadManager.COLUMN_ID)),
                    rows.getInt(rows.getColumnIndex(DownloadManager.COLUMN_STATUS)),
                    rows.getString(rows.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)), null,
                    rows.getLong(rows.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)),
                    rows.getLong(rows.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))});
        }
        rows.close();
        copy.setNotificationUri(RuntimeEnvironment.getApplication().getContentResolver(), DOWNLOADS);
        return copy;
    }
}
