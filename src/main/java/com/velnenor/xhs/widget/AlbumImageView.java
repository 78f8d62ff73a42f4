/*
 * Runs the normal measure pass, then copies the measured width into the height and ignores the
 * height spec.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Forces album images to be square.
 */
public class AlbumImageView extends SimpleDraweeView {

    public AlbumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For example, a measured width of 480 gives a 480 by 480 view.
        int newHeight = getMeasuredWidth();
        setMeasuredDimension(getMeasuredWidth(), newHeight);
    }
}
