/*
 * A View whose measured width is a fixed fraction of the width the standard measure gives. The
 * fraction is read from its layout attributes, and the height is unchanged.
 */
package com.velnenor.xhs.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.sonyericsson.xhs.R;

/**
 * A {@link View} that will take up a fraction of it's measured width.
 */
public class FractionView extends View {
    private final float fraction;

    public FractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FractionView);
        // Reads index 0 of the FractionView styleable, defaulting to 0.5. The value is clamped to
        // 0..1, so the view never grows past its measured width.
        float f = array.getFloat(0, 0.5f);
        if (f > 1.0f) {
            f = 1.0f;
        } else if (f < 0.0f) {
            f = 0.0f;
        }
        this.fraction = f;
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // The cast truncates: a width of 101 at fraction 0.25 gives 25.
        int widthToSet = (int) (measuredWidth * this.fraction);
        setMeasuredDimension(widthToSet, getMeasuredHeight());
    }
}
