/*
 * Image view that measures as usual and then reduces one measured side so the content inside the
 * padding holds the fixed ratio.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FixedRatioImageView extends ImageView {

    public FixedRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the content area at a fixed 20:13 ratio by shrinking whichever
     * side is too large.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int newWidth = (int) ((height - getPaddingTop() - getPaddingBottom()) * 1.5384616f);
        int newHeight = (int) (contentWidth / 1.5384616f);

        // Example with no padding: measured 400x300 gives newWidth 461 and newHeight 260; 400 is
        // not above 461, so height becomes 260. Measured 400x200 gives newWidth 307, so width
        // becomes 307.
        if (contentWidth > newWidth) {
            width = getPaddingLeft() + newWidth + getPaddingRight();
        } else {
            height = getPaddingTop() + newHeight + getPaddingBottom();
        }

        setMeasuredDimension(width, height);
    }

}
