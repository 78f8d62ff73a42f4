/*
 * Reads download records from the download_db table through the shared DownloadDbHelper. Each
 * lookup opens a readable database, runs a parameterized query, turns the first row into a
 * DownloadRecord with readRecord, and closes the cursor. No matching row, an unopened database or
 * an SQLiteException from the query each yield null. findByDownloadId matches an exact ID, while
 * findByTrackName returns the record with the largest ID for a name.
 */
package com.velnenor.xhs.music.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/**
 * Class used to access the database containing track Download records.
 */
public final class DownloadDao {
    private static final String tag;
    /**
     * Reassigned from the helper singleton on every lookup, so after the first call it always
     * holds the same instance.
     */
    public DownloadDbHelper dbHelper;

    static {
        Class<DownloadDbHelper> cls = DownloadDbHelper.class;
        tag = cls.getSimpleName();
    }

    /**
     * Reads the cursor's current row, so the caller must already have moved the cursor onto a row.
     * Columns are looked up by name. A record is built only when download_id, track_name and
     * confirm_download_url are all present, while experience_launch_url may stay null. For
     * example, a result with no confirm_download_url column gives index -1 and a null URL, so the
     * method returns null.
     */
    private static DownloadRecord readRecord(Cursor cursor) {
        long downloadId;
        String trackName;
        String confirmDownloadUrl;
        String experienceLaunchUrl = null;
        if (cursor != null && cursor.getCount() > 0) {
            int columnIndex = cursor.getColumnIndex("download_id");
            if (columnIndex != -1) {
                downloadId = cursor.getLong(columnIndex);
            } else {
                // -1 doubles as the missing marker, so a stored ID of -1 is also treated as
                // absent.
                downloadId = -1;
            }
            int columnIndex2 = cursor.getColumnIndex("track_name");
            if (columnIndex2 != -1) {
                trackName = cursor.getString(columnIndex2);
            } else {
                trackName = null;
            }
            int columnIndex3 = cursor.getColumnIndex("confirm_download_url");
            if (columnIndex3 != -1) {
                confirmDownloadUrl = cursor.getString(columnIndex3);
            } else {
                confirmDownloadUrl = null;
            }
            int columnIndex4 = cursor.getColumnIndex("experience_launch_url");
            if (columnIndex4 != -1) {
                experienceLaunchUrl = cursor.getString(columnIndex4);
            }
            if (downloadId != -1 && trackName != null && confirmDownloadUrl != null) {
                return new DownloadRecord(downloadId, trackName, confirmDownloadUrl, experienceLaunchUrl);
            }
        }
        return null;
    }

    public final DownloadRecord findByDownloadId(long downloadId, Context context) {
        this.dbHelper = DownloadDbHelper.getInstance(context);
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        DownloadRecord downloadRecord = null;
        if (readableDatabase != null) {
            try {
                Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM download_db WHERE download_id= ?", new String[]{String.valueOf(downloadId)});
                // moveToNext places the fresh cursor on its first row; with no rows nothing is
                // read and null is returned.
                if (!(rawQuery == null || !readableDatabase.isOpen() || rawQuery.isClosed() || !rawQuery.moveToNext())) {
                    downloadRecord = readRecord(rawQuery);
                }
                if (rawQuery != null) {
                    rawQuery.close();
                }
            } catch (SQLiteException e) {
                // An SQLiteException thrown by the query lands here before any assignment, so the
                // method returns null.
                new StringBuilder("Could not check download ID ").append(downloadId).append(" because of SQLiteException: ").append(e.getMessage());
            }
        }
        return downloadRecord;
    }

    public final DownloadRecord findByTrackName(String trackName, Context context) {
        this.dbHelper = DownloadDbHelper.getInstance(context);
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        DownloadRecord downloadRecord = null;
        if (readableDatabase != null) {
            try {
                // Descending order puts the largest download_id first; for example, with IDs 12
                // and 30 under one name, the record with 30 is returned.
                Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM download_db WHERE track_name= ? ORDER BY download_id DESC", new String[]{trackName});
                if (!(rawQuery == null || !readableDatabase.isOpen() || rawQuery.isClosed() || !rawQuery.moveToNext())) {
                    downloadRecord = readRecord(rawQuery);
                }
                if (rawQuery != null) {
                    rawQuery.close();
                }
            } catch (SQLiteException e) {
                new StringBuilder("Could not check track name ").append(trackName).append(" because of SQLiteException: ").append(e.getMessage());
            }
        }
        return downloadRecord;
    }
}
