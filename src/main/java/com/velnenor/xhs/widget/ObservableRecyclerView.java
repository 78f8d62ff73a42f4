/*
 * RecyclerView that holds one listener object set through setOnScrollChangedListener. A new call
 * replaces the earlier listener, and null clears it. Its onScrollChanged override hands each
 * scroll change straight to the superclass.
 */
package com.velnenor.xhs.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with a listener/callback.
 */
public class ObservableRecyclerView extends RecyclerView {

    private ExpandableMarker scrollListener;

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(ExpandableMarker listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
    }
}
