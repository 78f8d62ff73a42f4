/*
 * Callback that receives a loaded bitmap, or null when none was loaded.
 */
package com.velnenor.xhs.util.notification;

import android.graphics.Bitmap;

interface BitmapCallback {
    void onImageLoaded(Bitmap image);
}
