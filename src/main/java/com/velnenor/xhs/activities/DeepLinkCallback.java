/*
 * Receives the routed intent, or notice that an error dialog closed.
 */
package com.velnenor.xhs.activities;

import android.content.Intent;

interface DeepLinkCallback {
    void deliverIntent(Intent intent);
    void onDismissed();
}
