package com.velnenor.xhs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.sonyericsson.xhs.R;

/**
 * A view that translates its content based on how far down the viewport it has been scrolled.
 */
public class ParallaxView extends FrameLayout {

    /**
     * The factor by which the view's content will be linearly translated, based on the viewport
     * height.
     */
    private final float parallaxFactor;

    /**
     * Height of the view as measured by {@link #onMeasure}
     */
    private int measuredHeight;

    /**
     * Reusable {@link DisplayMetrics} to avoid allocating in {@link #dispatchDraw}.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Reusable int array for holding X, Y view location to avoid allocations when checking for
     * translation.
     */
    private int[] screenLocation = new int[2];

    public ParallaxView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ParallaxView);
        float factor = typedArray.getFloat(R.styleable.ParallaxView_parallaxFactor, 0.25f);
        // Clamped to the range -1..1. A missing attribute means 0.25.
        parallaxFactor = factor > 1 ? 1 : (factor < -1 ? -1 : factor);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The full content height is kept for the translation in dispatchDraw.
        measuredHeight = getMeasuredHeight();
        // The view is shrunk by |parallaxFactor|. For example, 400 with factor 0.25 gives 300, and
        // the hidden part is what the translation slides into view.
        setMeasuredDimension(getMeasuredWidth(),
                (int)(measuredHeight * (1.0f - Math.abs(parallaxFactor))));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // save and restore keep the translation from affecting anything drawn after the children.
        canvas.save();

        // get the screen height
        WindowManager windowManager = (WindowManager)getContext().
                getSystemService(Context.WINDOW_SERVICE);
        // Read on every draw, so the height stays current after rotation.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        // get the top of this view
        getLocationOnScreen(screenLocation);

        // fraction of the way the view has moved down the screen
        int bottomShift = displayMetrics.heightPixels - getHeight();
        // t is 0 with the view's top at the top of the screen, and 1 with its bottom at the screen
        // bottom.
        float t = (float)screenLocation[1] / bottomShift;

        // For example, measuredHeight 400, factor 0.25 and t 0.5 shift the content up by 50.
        float yTranslation = - t * measuredHeight * parallaxFactor;
        canvas.translate(0, yTranslation);

        super.dispatchDraw(canvas);
        canvas.restore();
    }


    /**
     * Recursively searches for {@link ParallaxView} children in a {@link View} hierarchy and
     * invalidates them all.
     *
     * @param view the {@link android.view.ViewGroup} to begin invalidating. If it or any of its
     *             children are {@link ParallaxView}s, they will get invalidated, while anything
     *             that's not a {@link ViewGroup} will be ignored.
     */
    public static void invalidateParallaxChildren(View view) {

        // Stops at a ParallaxView, so ParallaxViews nested inside another one are not reached.
        if (view instanceof ParallaxView) {
            view.invalidate();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                invalidateParallaxChildren(group.getChildAt(i));
            }
        }
    }
}
