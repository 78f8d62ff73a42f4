/*
 * Draws a background drawable behind the scroll content that moves slower than the content, with
 * an optional overlay drawn on top of it in the same shifted layer. onMeasure derives
 * parallaxRatio and the drawable bounds from the view and child heights. onDraw shifts the canvas
 * by the part of the scroll the background should not follow.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ScrollView;

import com.sonyericsson.xhs.R;

public class ParallaxScrollView extends ScrollView {

    private float parallaxFactor = 0.9f;

    private Drawable backgroundDrawable;
    /**
     * Share of the scroll the background follows on screen; 0.5 when the scaled content is shorter
     * than the view.
     */
    private float parallaxRatio;
    private Drawable overlayDrawable;
    private int overlayHeight;
    private boolean hasTopOffset;

    public ParallaxScrollView(final Context context) {
        super(context);
        readAttributes(null);
    }

    public ParallaxScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ParallaxScrollView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * Missing attributes keep the defaults. Any read error is printed and ignored, the array is
     * always recycled, and parallaxFactor ends clamped to 0 through 1.
     */
    private void readAttributes(final AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs,
                    R.styleable.ParallaxView, 0, 0);
            try {

                int parallaxBackground = typedArray.getResourceId(0,
                        android.R.color.transparent);
                if (parallaxBackground != -1) {
                    backgroundDrawable = getContext().getResources().getDrawable(parallaxBackground);
                }
                int parallaxOverlay = typedArray.getResourceId(2,
                        android.R.color.transparent);
                if (parallaxOverlay != -1) {
                    overlayDrawable = getContext().getResources().getDrawable(parallaxOverlay);
                }
                parallaxFactor = typedArray.getFloat(1, 0.9f);
                overlayHeight = typedArray.getDimensionPixelSize(3, 0);
                hasTopOffset = typedArray.getBoolean(6, false);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }
        if (parallaxFactor > 1) {
            parallaxFactor = 1;
        } else if (parallaxFactor < 0) {
            parallaxFactor = 0;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (backgroundDrawable != null && getChildCount() != 0) {
            //set background
            float parallaxTarget = getMeasuredHeight();
            float parallaxHeight = getChildAt(0).getMeasuredHeight();
            float sourceTarget = parallaxHeight * parallaxFactor;
            // Example: a view of 800px, a child of 2000px and factor 0.9 give an 1800px background
            // and a ratio of (1800 - 800) / (2000 - 800) ≈ 0.83. Over the full 1200px scroll the
            // background then moves 1000px, and its bottom meets the view's bottom. A child of
            // 600px gives 540 < 800, so the ratio is 0.5 and the target stays the view height.
            if (sourceTarget < parallaxTarget) {
                parallaxRatio = 0.5f;
            } else {
                parallaxRatio = (sourceTarget - parallaxTarget) / (parallaxHeight - parallaxTarget);
                parallaxTarget = sourceTarget;
            }
            // The background is made 100px taller than the computed target.
            backgroundDrawable.setBounds(0, 0, getMeasuredWidth(), Math.round(parallaxTarget) + 100);

            //set overlay
            if (overlayDrawable != null && overlayHeight > 0) {
                // With a top offset the overlay starts 48dp down, converted to pixels for the
                // screen density; otherwise it spans twice overlayHeight from the top.
                if (hasTopOffset) {
                    float topOffset = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()
                    );
                    overlayDrawable.setBounds(0, (int) topOffset, getMeasuredWidth(), (int) topOffset + overlayHeight);
                } else {
                    overlayDrawable.setBounds(0, 0, getMeasuredWidth(), overlayHeight * 2);
                }
            }
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (backgroundDrawable != null) {
            canvas.save();
            // The canvas already scrolls with the content, so shifting it down by (1 - ratio) ×
            // scrollY leaves the background moving ratio × scrollY on screen. With ratio 0.83 and
            // a 600px scroll it shifts 100px down and appears to rise 500px, and it is drawn
            // before super.onDraw so it sits behind.
            float parallaxMove = 1 - parallaxRatio;
            canvas.translate(0, Math.round(parallaxMove * getScrollY()));
            backgroundDrawable.draw(canvas);
            if (overlayDrawable != null && overlayHeight > 0) {
                overlayDrawable.draw(canvas);
            }
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
