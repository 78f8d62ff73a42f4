/*
 * Draws a row of page dots, one highlighted for the selected page, with arrows marking pages
 * outside the shown window. setState and size changes recompute how many dots fit, where the
 * centred row starts and which page is shown first. onDraw then walks that window, drawing each
 * dot one dot-width apart, and adds an arrow on each side that has hidden pages.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sonyericsson.xhs.R;

/**
 * Used for indicating the current page in the viewpager.
 */
public class ViewIndicator extends View {

    /**
     * Dot diameter in pixels; it also sets the gap between dots and the arrow size.
     */
    private final float mDotSize;

    private int mSelectedIndex;
    /**
     * Dots that fit in the width after reserving two slots for arrows.
     */
    public int mVisibleCount;
    private int mStartX;

    private int mFirstVisibleIndex;
    public int mPageCount;

    private final Paint mSelectedPaint;
    private final Paint mUnselectedPaint;
    private final RectF mDotRect;

    private final Path mLeftArrowPath;
    private final Path mRightArrowPath;

    public ViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewIndicator);
        // Default is 8 dp converted to pixels through the display density.
        mDotSize = a.getDimension(1, 8 * context.getResources().getDisplayMetrics().density);

        int color = a.getColor(0,
                getResources().getColor(R.color.category_main_primary));

        a.recycle();

        mDotRect = new RectF();

        mSelectedPaint = new Paint();
        mSelectedPaint.setAlpha(128);
        mSelectedPaint.setColor(color);
        mSelectedPaint.setAntiAlias(true);

        mUnselectedPaint = new Paint();
        mUnselectedPaint.setAlpha(64);
        mUnselectedPaint.setAntiAlias(true);

        // Triangle from the left edge to a tip at the box centre, so it points right; onDraw
        // places it after the last dot.
        mLeftArrowPath = new Path();
        mLeftArrowPath.moveTo(0, 0);
        mLeftArrowPath.lineTo(mDotSize / 2, mDotSize / 2);
        mLeftArrowPath.lineTo(0, mDotSize);
        mLeftArrowPath.close();

        // Mirror image pointing left, drawn before the first dot.
        mRightArrowPath = new Path();
        mRightArrowPath.moveTo(mDotSize, 0);
        mRightArrowPath.lineTo(mDotSize / 2, mDotSize / 2);
        mRightArrowPath.lineTo(mDotSize, mDotSize);
        mRightArrowPath.close();
    }

    /**
     * Sets the page count and the currently selected index.
     *
     * @param count The page count.
     * @param selectedIndex the currently selected index.
     */
    public void setState(int count, int selectedIndex) {
        if (selectedIndex != mSelectedIndex || count != mPageCount) {
            mPageCount = count;
            mSelectedIndex = selectedIndex;
            updateLayout();
            invalidate();
        }
    }

    /**
     * Sets the currently selected index with a page count of 3.
     * @param selectedIndex the currently selected index.
     */
    public void setState(int selectedIndex) {
        setState(3, selectedIndex);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout();
    }

    private void updateLayout() {
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Each dot needs two dot-widths, dot plus gap, and two slots are dropped for arrows: 200
        // px with 8 px dots gives 200 / 16 - 2 = 10.5, truncated to 10.
        mVisibleCount = (int) (availableWidth / (mDotSize * 2) - 2);

        // Row width is n dots plus n - 1 gaps; 3 pages of 8 px need 24 + 16 = 40, so in 200 px the
        // row starts at 80 px plus left padding.
        int neededWidth = (int) (Math.min(mPageCount, mVisibleCount) * mDotSize + mDotSize * (Math.min(mPageCount, mVisibleCount) - 1));

        mStartX = (availableWidth - neededWidth) / 2 + getPaddingLeft();

        // Slides the window only as far as needed: with 10 visible and page 12 selected from a
        // start of 0, the first index becomes 3 so page 12 is the last shown.
        if (mPageCount > mVisibleCount) {
            if (mSelectedIndex - mFirstVisibleIndex >= mVisibleCount) {
                mFirstVisibleIndex = mSelectedIndex - (mVisibleCount - 1);
            }
            if (mSelectedIndex < mFirstVisibleIndex) {
                mFirstVisibleIndex = mSelectedIndex;
            }
        } else {
            mFirstVisibleIndex = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is exactly one dot plus vertical padding; width stays as the superclass measured
        // it.
        setMeasuredDimension(getMeasuredWidth(), (int) (mDotSize + getPaddingTop() + getPaddingBottom()));
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int xPos = mStartX;
        for (int i = mFirstVisibleIndex; i < mPageCount && i < mFirstVisibleIndex + mVisibleCount; i++) {
            if (i == mSelectedIndex) {
                drawDot(canvas, xPos, getPaddingTop(), mSelectedPaint);
            } else {
                drawDot(canvas, xPos, getPaddingTop(), mUnselectedPaint);
            }
            xPos += mDotSize + mDotSize;
        }

        // Hidden pages before the window get an arrow one dot-plus-gap left of the first dot.
        if (mFirstVisibleIndex != 0) {
            drawArrow(canvas, mRightArrowPath, (int) (mStartX - mDotSize * 2), getPaddingTop(), mUnselectedPaint);
        }
        // Pages beyond the window get an arrow at xPos, which the loop left one step past the last
        // dot.
        if (mPageCount - mFirstVisibleIndex > mVisibleCount) {
            drawArrow(canvas, mLeftArrowPath, xPos, getPaddingTop(), mUnselectedPaint);
        }
    }

    private void drawDot(Canvas canvas, int x, int y, Paint paint) {
        mDotRect.set(x, y, x + mDotSize, y + mDotSize);
        canvas.drawOval(mDotRect, paint);
    }

    private static void drawArrow(Canvas c, Path arrow, int x, int y, Paint unselectedPaint) {
        c.save();
        c.translate(x, y);
        c.drawPath(arrow, unselectedPaint);
        c.restore();
    }

}
