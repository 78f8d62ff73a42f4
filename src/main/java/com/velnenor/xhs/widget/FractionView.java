/*
 * Reads the fraction attribute once, at construction, with 0.5 as the default. It then scales the
 * width from the normal measure pass by that fraction and leaves the height unchanged.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.sonyericsson.xhs.R;

/**
 * View whose measured width is scaled by a configurable fraction between 0 and 1.
 */
public class FractionView extends View {

    private final float fraction;

    public FractionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FractionView);
        float value = typedArray.getFloat(R.styleable.FractionView_fraction, 0.5f);
        // Out-of-range values are clamped: 1.4 becomes 1 and -0.2 becomes 0.
        fraction = value > 1 ? 1 : (value < 0 ? 0 : value);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The cast truncates, so a measured width of 301 with fraction 0.5 gives 150.
        setMeasuredDimension((int)(getMeasuredWidth() * fraction), getMeasuredHeight());
    }
}
