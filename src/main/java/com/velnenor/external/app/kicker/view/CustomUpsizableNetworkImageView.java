/*
 * ImageView that takes the normal measurement and then stretches one side so the box keeps the
 * drawable's aspect ratio. The side without an EXACTLY spec is worked out from the exact one, with
 * padding left out of the ratio. When both sides or neither side are exact, or there is no
 * drawable, the superclass measurement stays as it is.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomUpsizableNetworkImageView extends ImageView
{

    public CustomUpsizableNetworkImageView(Context context) {
        super(context);
    }

    public CustomUpsizableNetworkImageView(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomUpsizableNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getDrawable() != null) {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            final int drawableWidth = getDrawable().getIntrinsicWidth();
            final int drawableHeight = getDrawable().getIntrinsicHeight();
            // Intrinsic sizes of 0 or -1 (Drawable's value for no intrinsic size) are replaced by
            // 1, so the ratio never divides by zero; a 200x100 drawable gives 2.0.
            float aspectRatio = (float) (drawableWidth > 0 ? drawableWidth : 1 ) / (float) (drawableHeight > 0 ? drawableHeight : 1);

            final boolean fillParentW = widthMode != MeasureSpec.EXACTLY;
            final boolean fillParentH = heightMode != MeasureSpec.EXACTLY;

            // padding elements
            int padLeft = getPaddingLeft();
            int padRight = getPaddingRight();
            int padTop = getPaddingTop();
            int padBottom = getPaddingBottom();
            // measured size of layout
            int measuredW = getMeasuredWidth();
            int measuredH = getMeasuredHeight();

            // Example: a height of exactly 110 with 5 top and 5 bottom padding and a ratio of 2.0
            // gives 2.0 * 100 + 0.5, truncated to 200, plus the horizontal padding; the +0.5
            // rounds to the nearest value instead of cutting off.
            if (fillParentW && !fillParentH) {

                // enlarge horizontally according to ratio to fill space in height
                int customWidth = (int) (aspectRatio * (measuredH - padTop - padBottom) + 0.5f) + padLeft + padRight;
                setMeasuredDimension(customWidth, measuredH);

            } else if (fillParentH && !fillParentW) {

                // enlarge vertically according to ratio to fill space in width
                int customHeight = (int) ((measuredW - padLeft - padRight) / aspectRatio + 0.5f) + padTop + padBottom;
                setMeasuredDimension(measuredW, customHeight);
            }
        }
    }
}
