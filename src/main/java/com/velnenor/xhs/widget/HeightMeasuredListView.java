/*
 * A ListView that sets its height to the sum of all its items instead of scrolling within a fixed
 * height. onMeasure first lets ListView measure normally so that the width is known. It then
 * inflates and measures every adapter item, adds the dividers and vertical padding, and keeps
 * ListView's measured width.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that can be wrapped around its internal content.
 * It measures the children views and sets its height according to these views height.
 */
public class HeightMeasuredListView extends ListView {

    /**
     * An UNSPECIFIED height spec with size 0 lets each item report its full natural height, with
     * no cap from the parent.
     */
    private static final int UNSPECIFIED_SPEC =
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    public HeightMeasuredListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); ++i) {
            // Passing null as convertView makes the adapter build a fresh view for each item on
            // every measure pass.
            View listItem = adapter.getView(i, null, this);
            // Gives each item non-null layout params before it is measured; the list's own width
            // spec is then used for the item's width.
            listItem.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            listItem.measure(widthMeasureSpec, UNSPECIFIED_SPEC);
            totalHeight += listItem.getMeasuredHeight();
        }
        // With n items there are n-1 dividers, and Math.max keeps an empty list from subtracting
        // one; for example, 3 items of 40px, a 2px divider and 8px padding on top and bottom give
        // 120 + 4 + 16 = 140.
        totalHeight += getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(getMeasuredWidth(), totalHeight);
    }
}
