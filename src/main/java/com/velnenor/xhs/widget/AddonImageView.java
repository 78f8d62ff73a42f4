/*
 * Fresco drawee view that keeps the width from the normal measure pass but sets the height to 35%
 * of it, so a 1000 px wide view is 350 px tall.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class AddonImageView extends SimpleDraweeView {

    public AddonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int newHeight = (getMeasuredWidth() * 350) / 1000;
        setMeasuredDimension(getMeasuredWidth(), newHeight);
    }
}
