package com.velnenor.xhs.util.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * Puts a loaded image into its view and hides the view's spinner once the load ends, whether it
 * succeeded or not. Results arrive on the main thread.
 */
public class ImageViewLoadListener extends BaseBitmapDataSubscriber {
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final ImageDisplayMode displayMode;

    public ImageViewLoadListener(ImageView imageView, ProgressBar progressBar, ImageDisplayMode displayMode) {
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.displayMode = displayMode;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        // The pipeline's bitmap is only valid during this call, so the view gets a copy.
        if (bitmap != null && displayMode == ImageDisplayMode.DEFAULT) {
            imageView.setImageBitmap(bitmap.copy(bitmap.getConfig(), false));
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // A failed load leaves the view as it was.
        progressBar.setVisibility(View.GONE);
    }
}
