/* Stand-in for com.sonyericsson.extras.liveware.extension.util.notification.NotificationUtil (Sony
   SmartExtension Utils, not served): called members only, over the host provider (Notification URIs). */
package com.sonyericsson.extras.liveware.extension.util.notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sonyericsson.extras.liveware.aef.notification.Notification;

/**
 * Sources and events of this extension in the host's notification provider.
 */
public class NotificationUtil {

    private NotificationUtil() {
    }

    /**
     * The id of this extension's source with the given extension specific id, or -1 if there is none.
     */
    public static long getSourceId(final Context context, final String extensionSpecificId) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Notification.Source.URI,
                    new String[] {Notification.Source.ID},
                    Notification.Source.EXTENSION_SPECIFIC_ID + " = ? AND "
                            + Notification.Source.PACKAGE_NAME + " = ?",
                    new String[] {extensionSpecificId, context.getPackageName()}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Selection that limits a query on the events to the sources of this extension.
     */
    public static String getEventsSelection(final Context context) {
        StringBuilder ids = new StringBuilder();
        Cursor cursor = context.getContentResolver().query(Notification.Source.URI,
                new String[] {Notification.Source.ID}, Notification.Source.PACKAGE_NAME + " = ?",
                new String[] {context.getPackageName()}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                // Ids are the provider's own integers.
                ids.append(cursor.getLong(0));
            }
            cursor.close();
        }
        return Notification.Event.SOURCE_ID + " IN (" + ids + ")";
    }

    /**
     * Adds one event.
     */
    public static Uri addEvent(final Context context, final ContentValues eventValues) {
        return context.getContentResolver().insert(Notification.Event.URI, eventValues);
    }

    /**
     * Updates this extension's events that match the selection. Returns the number changed.
     */
    public static int updateEvents(final Context context, final ContentValues values,
            final String where, final String[] selectionArgs) {
        String selection = getEventsSelection(context);
        if (where != null) {
            selection += " AND (" + where + ")";
        }
        return context.getContentResolver().update(Notification.Event.URI, values, selection,
                selectionArgs);
    }

    /**
     * Marks every unread event of this extension as read. Returns the number changed.
     */
    public static int markAllEventsRead(final Context context) {
        ContentValues values = new ContentValues();
        values.put(Notification.Event.READ_STATUS, 1);
        return updateEvents(context, values, Notification.Event.READ_STATUS + " = ?",
                new String[] {"0"});
    }
}
