/*
 * Opens the download_db SQLite database at schema version 2, which has one table of download
 * records. getInstance lazily creates a single shared helper from the first context passed in and
 * returns it for later contexts.
 */
package com.velnenor.xhs.music.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {
    private static DownloadDbHelper instance = null;

    public static DownloadDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDbHelper(context);
        }
        return instance;
    }

    private DownloadDbHelper(Context context) {
        super(context, "download_db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE download_db (download_id INTEGER, track_name TEXT, confirm_download_url TEXT, experience_launch_url TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int previousVersion, int currentVersion) {
        // SQLiteOpenHelper calls this only when the stored version is older than 2; it adds the
        // column that version 2 creates directly in onCreate.
        db.execSQL("ALTER TABLE download_db ADD experience_launch_url TEXT");
    }

}
