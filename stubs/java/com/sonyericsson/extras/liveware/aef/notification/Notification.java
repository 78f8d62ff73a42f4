/* Stand-in for com.sonyericsson.extras.liveware.aef.notification.Notification (Sony SmartExtension API,
   not served): the content URIs and column names that the extension uses. The provider behind them is
   the host's, here HostNotificationProvider. */
package com.sonyericsson.extras.liveware.aef.notification;

import android.net.Uri;

/**
 * Notification API of the SmartConnect host: sources registered by an extension and the events it adds.
 */
public final class Notification {

    public static final String AUTHORITY = "com.sonyericsson.extras.liveware.aef.notification";

    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    private Notification() {
    }

    /** A notification source of an extension. */
    public static final class Source {
        public static final Uri URI = Uri.withAppendedPath(BASE_URI, "source");
        public static final String ID = "_id";
        public static final String NAME = "name";
        public static final String ENABLED = "enabled";
        public static final String EXTENSION_SPECIFIC_ID = "extension_specific_id";
        public static final String PACKAGE_NAME = "packageName";
        public static final String UPDATE_TIME = "updateTime";
    }

    /** One event shown on the accessory. */
    public static final class Event {
        public static final Uri URI = Uri.withAppendedPath(BASE_URI, "event");
        public static final String ID = "_id";
        public static final String SOURCE_ID = "sourceId";
        public static final String READ_STATUS = "readStatus";
        public static final String DISPLAY_NAME = "display_name";
        public static final String TITLE = "title";
        public static final String MESSAGE = "message";
        public static final String PERSONAL = "personal";
        public static final String PROFILE_IMAGE_URI = "profile_image_uri";
        public static final String PUBLISHED_TIME = "publishedTime";
        public static final String FRIEND_KEY = "friend_key";
    }

    /** Events joined with their source (read only). */
    public static final class SourceEvent {
        public static final Uri URI = Uri.withAppendedPath(BASE_URI, "source_event");
    }
}
