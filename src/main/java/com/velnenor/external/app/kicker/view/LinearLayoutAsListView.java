/*
 * A vertical LinearLayout that shows every row of a ListAdapter at once as child views, built in
 * one pass with no view recycling. setAdapter rebuilds all children and gives each one a click
 * handler carrying its row index; the listener stored by setOnItemClickListener is what clicks
 * report to.
 */
package com.velnenor.external.app.kicker.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.velnenor.external.app.kicker.util.UiUtils;

public class LinearLayoutAsListView extends LinearLayout {

    OnItemClickListener onItemClickListener;
    private ListAdapter adapter;

    public final ListAdapter getAdapter() {
        return adapter;
    }

    public LinearLayoutAsListView(Context context) {
        super(context);
        init();
    }

    public LinearLayoutAsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public LinearLayoutAsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        // Motion-event splitting exists only from API 11, hence the version check. Turning it off
        // keeps two rows from taking touches at the same time.
        if (UiUtils.isHoneycombOrLater) {
            this.setMotionEventSplittingEnabled(false);
        }
    }

    public void setAdapter(final ListAdapter adapter) {
        // Old rows are removed first, so a second call replaces the rows instead of appending to
        // them. The adapter must not be null, because getCount is called on it.
        removeAllViews();
        this.adapter = adapter;
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // A null convertView means every row is inflated anew on each setAdapter call.
            final View view = adapter.getView(i, null, this);
            this.addView(view, i);
            invalidate();
            view.setOnClickListener(new ItemClickHandler(this, i));
            invalidate();
        }
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Told which row of a LinearLayoutAsListView was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(LinearLayoutAsListView parent, View view, int position);
    }
}
