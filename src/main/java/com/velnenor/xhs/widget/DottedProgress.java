/*
 * Row of white dots centred horizontally in the view. onMeasure derives the dot radius, the
 * vertical centre and the first dot's x position, and onDraw uses them to place dotCount dots with
 * their centres six radii apart. The active dot is drawn with radius centerY, which is one and a
 * half radii. setNumberOfDots does not trigger a new layout, so it should be called before the
 * first measure.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * View Showing a row of dots with the active dot being drawn larger.
 */
public class DottedProgress extends View {

    private Paint dotPaint;

    private int dotRadius;
    private int centerY;
    private float startX;
    private int dotCount;
    private int activeDot = 0;

    public DottedProgress(Context context) {
        this(context, null);
    }

    public DottedProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        dotPaint = new Paint();
        dotPaint.setColor(Color.parseColor("#FFFFFF"));
    }

    public void setNumberOfDots(int numberOfDots) {
        dotCount = numberOfDots;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float distance = 0;
        for (int i = 0; i < dotCount; i++) {
            if (i == activeDot) {
                canvas.drawCircle(startX + distance,
                        centerY,
                        centerY,
                        dotPaint);
            } else {
                canvas.drawCircle(startX + distance,
                        centerY,
                        dotRadius,
                        dotPaint);
            }
            // Centres six radii apart leave a gap of four radii between neighbouring dot edges.
            distance += dotRadius * 6;
        }



    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());

        if ((getMeasuredHeight() > getMeasuredWidth())) {
            // In a view taller than it is wide, the width is split across the dots. For example,
            // width 100 with 5 dots gives 100/5/4 = 5.
            dotRadius = (getMeasuredWidth() / dotCount) / 4;
        } else {
            // In a wide view only the height counts. For example, height 40 gives a radius of 10.
            dotRadius = (getMeasuredHeight() / 4);
        }

        // The centre sits 1.5 radii down, and the active dot uses that value as its radius, so it
        // touches the top edge. Example: radius 10 and 3 dots need 20*3 + 40*2 = 140 px. In a 300
        // px view this leaves 80 px on each side, so the first centre is at x 90.
        centerY = (dotRadius + (dotRadius / 2));

        //total space the dots need
        int totalWidth = (dotRadius * 2) * dotCount + ((dotRadius * 6) - (dotRadius * 2)) * (dotCount - 1);

        //Difference between the views width and the dots width
        float widthDifference = getMeasuredWidth() - totalWidth;

        //Equal space before the first dot and after the last dot
        float spaceAtSides = widthDifference / 2;

        //The X position of the first dot
        startX = spaceAtSides + dotRadius;
    }

    /**
     * A position outside 0 to dotCount-1 leaves every dot at normal size.
     */
    public void setDotPosition(int position) {
        activeDot = position;
        invalidate();
    }
}
