package com.velnenor.xhs.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sonyericsson.xhs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that can switch between being collapsed/cropped and expanded with the full text shown.
 */
public class ExpandableTextView extends TextView {

    /**
     * Height of the view when collapsed.
     */
    int collapsedHeight;

    /**
     * Height of the view when expanded;
     */
    int expandedHeight;

    /**
     * Current height of the view. Always between {@link #collapsedHeight} and {@link
     * #expandedHeight}.
     */
    private int currentHeight;

    /**
     * Number of lines to show when the text is initially laid out.
     */
    public int initialLines;

    /**
     * Number of lines to show when collapsed
     */
    private int linesWhenCollapsed;

    /**
     * True if the text is currently expanded.
     */
    boolean expanded = false;

    /**
     * Paint used for drawing the divider line at the bottom of the view.
     */
    private Paint linePaint;

    /**
     * Divider line height to draw at the bottom of the view. A negative value means no line.
     */
    private int dividerHeight;

    /**
     * True if its content overflows the collapsed height, false otherwise.
     */
    boolean isOverflowing;

    /**
     * Listeners to notify when expand state changes.
     */
    List<ExpandStateListener> listeners = new ArrayList<>();

    /**
     * Optional {@link Drawable} representing an indicator for the expand state.
     */
    final Drawable expandIndicator;

    /**
     * True if listeners still need to be notified on the next measure pass.
     */
    boolean needsLineCheck = true;

    /**
     * True while an expand/collapse animation is running.
     */
    boolean animating = false;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        linePaint = new Paint();

        // Reads the styled attributes. Each has a default for layouts that do not set it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ExpandableTextView);
        // Defaults to 5 lines. The same count is used as the starting collapsed line count.
        initialLines = typedArray.getInt(R.styleable.ExpandableTextView_initialLines, 5);
        linesWhenCollapsed = initialLines;

        // The default of -1 means no divider is drawn or reserved.
        dividerHeight = typedArray.getDimensionPixelSize(
                R.styleable.ExpandableTextView_dividerHeight, -1);
        int dividerColor = typedArray.getColor(R.styleable.ExpandableTextView_dividerColor, 0);

        // The divider's stroke width equals its height in pixels.
        linePaint.setStrokeWidth(dividerHeight);
        linePaint.setColor(dividerColor);

        int indicatorRes = typedArray.getResourceId(R.styleable.ExpandableTextView_expandIndicator, 0);
        typedArray.recycle();
        if (indicatorRes != 0) {
            expandIndicator = getResources().getDrawable(indicatorRes);
        } else {
            expandIndicator = null;
        }

        // This runs before layout, so the estimate relies only on line height, padding and
        // divider.
        currentHeight = measureCollapsedHeight(linesWhenCollapsed);

        setOnClickListener(new ExpandableTextClickListener(this));
        setOnTouchListener(new ExpandableTextTouchListener(this));
    }

    /**
     * Marks the expand/collapse animation of the given view as finished.
     *
     * @param view the view whose animation ended
     * @return always false, the new animating state
     */
    static boolean stopAnimating(ExpandableTextView view) {
        // Called when the animation finishes, so a later toggle is accepted again.
        view.animating = false;
        return false;
    }

    /**
     * Adds a listener to be notified when the view expands or collapses.
     *
     * @param listener listener to be notified
     */
    public final void addExpandListener(ExpandStateListener listener) {
        listeners.add(listener);
    }

    /**
     * Sets the number of lines to show when the text is collapsed.
     *
     * @param lines the number of lines to show in the collapsed state
     */
    public void setLinesWhenCollapsed(int lines) {

        // While expanded, the new count is only stored. It takes effect through collapsedHeight on
        // the next measure and collapse.
        linesWhenCollapsed = lines;
        if (!expanded) {
            currentHeight = measureCollapsedHeight(linesWhenCollapsed);
            requestLayout();
        }
    }

    /**
     * Call this from a transition animation to set the current height
     *
     * @param currentHeight the current height of the view during the expand/collapse transition
     */
    public void setCurrentHeight(int currentHeight) {

        // ObjectAnimator finds this setter by the property name "currentHeight". Renaming it stops
        // the animation from resizing the view.
        this.currentHeight = currentHeight;
        requestLayout();
    }

    public int getCurrentHeight() {

        return currentHeight;
    }

    /**
     * Estimates the height that the view would have if it was collapsed and showing only the
     * specified number of lines.
     *
     * @param lines number of lines of text to show
     * @return the measured height
     */
    private int measureCollapsedHeight(int lines) {

        // For example, a line height of 20, 5 lines, padding 8 top and 8 bottom, and a 2px divider
        // give 118.
        int textHeight = lines * getLineHeight();
        return textHeight + getPaddingTop() + getPaddingBottom() +
                (dividerHeight < 0 ? 0 : dividerHeight);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // notify listeners
        if (needsLineCheck || (isOverflowing !=
                (isOverflowing = getLineCount() > linesWhenCollapsed))) {
            needsLineCheck = false;
            for (ExpandStateListener listener : listeners) {
                listener.onExpandChanged(isOverflowing);
            }
        }

        // Text that fits keeps TextView's own height, and currentHeight is ignored.
        if (!isOverflowing) {
            return;
        }

        collapsedHeight = measureCollapsedHeight(linesWhenCollapsed);
        // super.onMeasure has just measured the full text, so this is the fully expanded height.
        expandedHeight = getMeasuredHeight();

        // The visible height follows currentHeight, so the text beyond it is clipped.
        setMeasuredDimension(getMeasuredWidth(), currentHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (expandIndicator != null && isOverflowing) {
            // Alpha is 255 when collapsed and 0 when expanded. For example, collapsed 100,
            // expanded 300 and current 200 give 127.5, so alpha is 127.
            float ratioExpanded = 255.0f * (currentHeight - collapsedHeight) /
                    (expandedHeight - collapsedHeight);
            // The cap keeps alpha at 255 if currentHeight drops below collapsedHeight.
            int alpha = Math.min((int)(255 - ratioExpanded), 255);
            expandIndicator.setAlpha(alpha);
            expandIndicator.setBounds(getPaddingLeft(),
                    getHeight() - getPaddingBottom() - expandIndicator.getIntrinsicHeight(),
                    getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom());
            expandIndicator.draw(canvas);
        }

        if (dividerHeight < 0) {
            return;
        }
        // The stroke is centred on the bottom edge, so only its upper half falls inside the view.
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), linePaint);
    }

    /**
     * Animates the given view between its collapsed and expanded height and notifies the
     * listeners. Does nothing if the text does not overflow or an animation is running.
     *
     * @param view the view to expand or collapse
     */
    static void toggle(ExpandableTextView view) {
        // Taps during a running animation, or on text that fits, are ignored.
        if (view.isOverflowing && !view.animating) {
            view.animating = true;
            // Flipped first, so the target height and the listener callbacks reflect the new
            // state.
            view.expanded ^= true;
            ObjectAnimator animator = ObjectAnimator.ofInt(view, "currentHeight",
                    view.expanded ? view.expandedHeight : view.collapsedHeight);
            ExpandAnimator animationListener = new ExpandAnimator(view);
            animator.addListener(animationListener);
            animator.addUpdateListener(animationListener);
            animator.start();
            // Listeners are told at the start of the animation, not when it ends.
            for (ExpandStateListener listener : view.listeners) {
                if (view.expanded) {
                    listener.onExpand();
                    continue;
                }
                listener.onCollapse();
            }
        }
    }
}
