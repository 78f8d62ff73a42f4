/*
 * Fresco drawee view with legacy visibility handling enabled. Its height is forced to 576/1024
 * (9/16) of the measured width, so a 1024 px wide view is 576 px tall.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class ExperienceImageView extends SimpleDraweeView {

    public ExperienceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLegacyVisibilityHandlingEnabled(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int newHeight = (getMeasuredWidth() * 576) / 1024;
        setMeasuredDimension(getMeasuredWidth(), newHeight);
    }
}
