package com.velnenor.external.app.kicker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.sonyericsson.xhs.R;

/**
 * <p>A {@link ListView} which draws a header background behind its items that moves
 * with a parallax effect as the list scrolls.</p>
 *
 * <p>The parallax factor is kept between 0 and 1. An optional drop shadow is drawn over
 * the header and scrolls together with the list.</p>
 */
public class ParallaxListView extends ListView {

    private float parallaxFactor = 0.5f;

    private Drawable headerDrawable;
    private Drawable shadowDrawable;

    private int headerHeight;
    private int headerOffset;

    public ParallaxListView(final Context context) {
        super(context);
        readAttributes(null);
    }

    public ParallaxListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ParallaxListView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(final AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs,
                    R.styleable.ParallaxView, 0, 0);
            try {

                // Attribute 2 is the header drawable. The shadow from attribute 5 is only read in
                // this branch.
                int parallaxBackground = typedArray.getResourceId(2,
                        android.R.color.transparent);
                if (parallaxBackground != -1) {
                    headerDrawable = getContext().getResources().getDrawable(parallaxBackground);
                    shadowDrawable = typedArray.getBoolean(5, false)
                            ? getContext().getResources().getDrawable(R.drawable.kicker_game_screen_shadow)
                            : null;
                }
                parallaxFactor = typedArray.getFloat(1, 0.5f);
                headerHeight = typedArray.getDimensionPixelSize(3, 0);
                headerOffset = typedArray.getDimensionPixelSize(4, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }
        // Any value read from XML is pinned into 0 to 1, and the default 0.5 passes unchanged.
        if (parallaxFactor > 1) {
            parallaxFactor = 1;
        } else if (parallaxFactor < 0) {
            parallaxFactor = 0;
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Bounds follow the measured width. With offset 20 and height 300, the header covers rows
        // 20 to 320, and the shadow uses the same rectangle.
        if (headerDrawable != null && headerHeight > 0) {
            headerDrawable.setBounds(0, headerOffset, getMeasuredWidth(), headerOffset + headerHeight);
            if (shadowDrawable != null) {
                shadowDrawable.setBounds(0, headerOffset, getMeasuredWidth(), headerOffset + headerHeight);
            }
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // The header moves at parallaxFactor of the scroll speed, while the shadow moves at full
        // speed like the items. With factor 0.5 and a scroll of 200px, the header rises 100px and
        // the shadow 200px. The scroll is in pixels, counting the rows above the first shown one
        // at its height.
        View first = getChildAt(0);
        int scrollY = first == null ? 0
                : getFirstVisiblePosition() * (first.getHeight() + getDividerHeight()) + getPaddingTop() - first.getTop();
        if (headerDrawable != null && headerHeight > 0) {
            canvas.save();
            canvas.translate(0, -scrollY * parallaxFactor);
            headerDrawable.draw(canvas);
            canvas.restore();
        }
        if (shadowDrawable != null) {
            canvas.save();
            canvas.translate(0, -scrollY);
            shadowDrawable.draw(canvas);
            canvas.restore();
        }

        // Drawn before super so list items paint over the header.
        super.dispatchDraw(canvas);
    }
}
