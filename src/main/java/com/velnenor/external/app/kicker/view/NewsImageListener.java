/*
 * Volley ImageLoader callback for the article reader. On success it puts a fresh ImageView holding
 * the bitmap into the frame and shows the frame; on error it hides the frame.
 */
package com.velnenor.external.app.kicker.view;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Shows the article image in the reader's image frame once it has loaded; without an image the
 * frame is hidden.
 */
public class NewsImageListener implements ImageLoader.ImageListener {

    private final ReadFeedActivity activity;
    private final FrameLayout imageFrame;

    public NewsImageListener(ReadFeedActivity activity, FrameLayout imageFrame) {
        this.activity = activity;
        this.imageFrame = imageFrame;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley calls onResponse straight away with a null bitmap when the image is not cached,
        // so only a real bitmap is shown. A finishing activity gets no new views.
        if (response.getBitmap() != null && !activity.isFinishing()) {
            ImageView image = new ImageView(activity);
            image.setAdjustViewBounds(true);
            image.setImageBitmap(response.getBitmap());
            // Clearing first means a cached response followed by a second one leaves a single
            // image in the frame, not two stacked ones.
            imageFrame.removeAllViews();
            imageFrame.addView(image);
            imageFrame.setVisibility(FrameLayout.VISIBLE);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        imageFrame.setVisibility(FrameLayout.GONE);
    }
}
