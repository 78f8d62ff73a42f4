/* Stand-in for com.sonyericsson.extras.liveware.extension.util.ExtensionUtils (Sony SmartExtension Utils,
   not served): called members only. */
package com.sonyericsson.extras.liveware.extension.util;

import android.content.ContentProviderClient;
import android.content.Context;

import com.sonyericsson.extras.liveware.aef.notification.Notification;

/**
 * Helpers shared by extensions.
 */
public class ExtensionUtils {

    private ExtensionUtils() {
    }

    /**
     * The URI string of a resource of the extension, which the host reads to show an image.
     */
    public static String getUriString(final Context context, final int resourceId) {
        return "android.resource://" + context.getPackageName() + "/" + resourceId;
    }

    /**
     * Whether a host (its notification provider) is present, so events can be added.
     */
    public static boolean hasHostApp(final Context context) {
        ContentProviderClient client = context.getContentResolver()
                .acquireContentProviderClient(Notification.AUTHORITY);
        if (client == null) {
            return false;
        }
        client.release();
        return true;
    }
}
