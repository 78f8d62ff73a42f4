/* Stand-in for the SmartConnect host's content provider behind Notification (sources, events) and
   Registration (extensions). The host is a separate app on a real phone; here a small SQLite provider
   in memory, declared in the manifest for the authorities Notification.AUTHORITY and
   Registration.AUTHORITY. */
package com.sonyericsson.extras.liveware.aef.notification;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.sonyericsson.extras.liveware.aef.registration.Registration;

/**
 * Keeps the extension registrations, the notification sources and their events.
 */
public class HostNotificationProvider extends ContentProvider {

    private static final int SOURCE = 1;
    private static final int EVENT = 2;
    private static final int SOURCE_EVENT = 3;
    private static final int EXTENSION = 4;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(Notification.AUTHORITY, "source", SOURCE);
        MATCHER.addURI(Notification.AUTHORITY, "event", EVENT);
        MATCHER.addURI(Notification.AUTHORITY, "source_event", SOURCE_EVENT);
        MATCHER.addURI(Registration.AUTHORITY, "extension", EXTENSION);
    }

    private SQLiteOpenHelper mHelper;

    /**
     * Registrations, sources and events are lost whenever the process ends, because this stub
     * keeps them only in memory. The host app on a real phone keeps them across restarts.
     */
    @Override
    public boolean onCreate() {
        // No file name: the database lives in memory for as long as the provider.
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE extension (_id INTEGER PRIMARY KEY AUTOINCREMENT, packageName TEXT,"
                        + " extension_key TEXT, name TEXT, configurationActivity TEXT, configurationText TEXT,"
                        + " extensionIconUri TEXT, extension48PxIconUri TEXT, iconLargeUri TEXT,"
                        + " extensionIconUriBlackWhite TEXT, notificationApiVersion INTEGER)");
                db.execSQL("CREATE TABLE source (_id INTEGER PRIMARY KEY AUTOINCREMENT, packageName TEXT,"
                        + " extension_specific_id TEXT, name TEXT, enabled INTEGER, iconUri1 TEXT, iconUri2 TEXT,"
                        + " iconUriBlackWhite TEXT, updateTime INTEGER)");
                db.execSQL("CREATE TABLE event (_id INTEGER PRIMARY KEY AUTOINCREMENT, sourceId INTEGER,"
                        + " readStatus INTEGER DEFAULT 0, display_name TEXT, title TEXT, message TEXT, personal INTEGER,"
                        + " profile_image_uri TEXT, publishedTime INTEGER, friend_key TEXT)");
                db.execSQL("CREATE VIEW source_event AS SELECT event.*, source.packageName AS packageName,"
                        + " source.extension_specific_id AS extension_specific_id"
                        + " FROM event JOIN source ON event.sourceId = source._id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case SOURCE:
                return "source";
            case EVENT:
                return "event";
            case SOURCE_EVENT:
                return "source_event";
            case EXTENSION:
                return "extension";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = mHelper.getReadableDatabase().query(table(uri), projection, selection,
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) == SOURCE_EVENT) {
            throw new IllegalArgumentException("Read only: " + uri);
        }
        long id = mHelper.getWritableDatabase().insertOrThrow(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }
}
