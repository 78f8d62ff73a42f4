/*
 * Adapts a Fresco bitmap subscription to BitmapCallback: a decoded bitmap is passed on, and a
 * failed load passes null so a text-only notification still follows.
 */
package com.velnenor.xhs.util.notification;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

final class ImageSubscriber extends BaseBitmapDataSubscriber {
    final NotificationPoster poster;
    final BitmapCallback callback;

    ImageSubscriber(NotificationPoster poster, BitmapCallback callback) {
        this.poster = poster;
        this.callback = callback;
    }

    @Override
    public final void onNewResultImpl(Bitmap bitmap) {
        // Fresco only guarantees this bitmap during this call, so the callback must use it before
        // returning.
        this.callback.onImageLoaded(bitmap);
    }

    @Override
    public final void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        this.callback.onImageLoaded(null);
    }
}
