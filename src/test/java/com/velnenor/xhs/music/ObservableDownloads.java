package com.velnenor.xhs.music;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/** Robolectric's DownloadManager, whose query cursors take content observers as the platform's do. */
@Implements(DownloadManager.class)
public class ObservableDownloads extends ShadowDownloadManager {

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        Cursor rows = super.query(query);
        MatrixCursor copy = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_MEDIAPROVIDER_URI});
        while (rows.moveToNext()) {
            copy.addRow(new Object[]{rows.getLong(rows.getColumnIndex(DownloadManager.COLUMN_ID)),
                    rows.getInt(rows.getColumnIndex(DownloadManager.COLUMN_STATUS)),
                    rows.getString(rows.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)), null});
        }
        rows.close();
        return copy;
    }
}
