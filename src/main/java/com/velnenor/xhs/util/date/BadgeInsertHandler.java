/*
 * AsyncQueryHandler with no overrides, used by BadgeUpdater to run its badge insert off the
 * calling thread.
 */
package com.velnenor.xhs.util.date;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

final class BadgeInsertHandler extends AsyncQueryHandler {
    BadgeInsertHandler(ContentResolver resolver) {
        super(resolver);
    }
}
