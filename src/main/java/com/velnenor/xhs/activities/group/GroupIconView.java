package com.velnenor.xhs.activities.group;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sonyericsson.xhs.R;

/**
 * Draws a simple group icon, consisting of a 2x2 grid of squares in the set color.
 */
public class GroupIconView extends View {

    private int color = getResources().getColor(R.color.category_main_primary);

    public GroupIconView(Context context) {
        super(context);
    }

    public GroupIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getBaseline() {
        return getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint();
        p.setColor(color);
        float width = getWidth();
        float height = getHeight();
        float space = width / 5.5f;
        float squareSize = (width - space) / 2;
        // draw 2x2 grid of squares in the top-left, top-right, lower-left and lower-right
        // corners, separated by an empty space in the middle
        canvas.drawRect(0, 0, squareSize, squareSize, p);
        canvas.drawRect(squareSize + space, 0, width, squareSize, p);
        canvas.drawRect(0, squareSize + space, squareSize, height, p);
        canvas.drawRect(squareSize + space, squareSize + space, width, height, p);
    }
}
