/*
 * Scales the first child so its natural size fits inside this layout with its aspect ratio kept.
 * onMeasure finds the scale and onLayout places the child so that, scaled about its centre, it
 * ends up centred in the layout.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Scales the first view in the group to fit inside of group.
 */
public class ViewScaler extends RelativeLayout {

    float mScale = 1;

    public ViewScaler(Context context) {
        super(context);
    }

    public ViewScaler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewScaler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        View child = getChildAt(0);
        // Unspecified specs let the child report its own size instead of being squeezed to ours;
        // at least one child is expected.
        measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        float yScale = height / (float) childHeight;
        float xScale = width / (float) childWidth;

        // The smaller ratio makes both axes fit: a 600x300 child in 300x200 gives 0.5.
        float scale = Math.min(yScale, xScale);
        mScale = scale;
        child.setScaleX(scale);
        child.setScaleY(scale);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        View child = getChildAt(0);

        int childWidth = child.getMeasuredWidth();
        int scaledChildWidth = (int) (childWidth * mScale);
        int childHeight = child.getMeasuredHeight();
        int scaledChildHeight = (int) (childHeight * mScale);

        // The child keeps its unscaled size but is laid out around our bounds; in that example the
        // offsets are 150 and 75, and the default centre pivot brings the drawn child back inside.
        int xOffset = (childWidth - scaledChildWidth) / 2;
        int yOffset = (childHeight - scaledChildHeight) / 2;

        child.layout(-xOffset, -yOffset, getWidth() + xOffset, getHeight() + yOffset);
    }
}
