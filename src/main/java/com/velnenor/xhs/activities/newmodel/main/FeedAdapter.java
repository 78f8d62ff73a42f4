/*
 * Backs a list with an optional header row followed by experience rows. headerCount shifts every
 * position by one when the controller reports a header title. getCount, getItem, getItemViewType
 * and getView all account for that shift before indexing items. The title is read on each call, so
 * the header can appear or vanish without setItems. Subclasses reorder the list in setItems before
 * passing it here.
 */
package com.velnenor.xhs.activities.newmodel.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sonyericsson.xhs.R;

import com.velnenor.xhs.activities.newmodel.main.feed.FeedController;
import com.velnenor.xhs.experiencenewmodel.Experience;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a feed list, after the feed's header title when it has one; the controller makes
 * each experience row's view.
 */
public class FeedAdapter extends BaseAdapter {
    protected final Context context;
    protected final FeedController controller;
    /**
     * This list belongs to the adapter, and setItems replaces its contents wholesale.
     */
    protected final List<Experience> items = new ArrayList<Experience>();

    public FeedAdapter(Context context, FeedController controller) {
        this.context = context;
        this.controller = controller;
    }

    public void setItems(List<Experience> experiences) {
        items.clear();
        items.addAll(experiences);
        // Without this call the list view keeps the old count and rows.
        notifyDataSetChanged();
    }

    private int headerCount() {
        // With a title and 3 items, getCount is 4 and position 1 maps to items.get(0).
        return controller.getHeaderTitle() != null ? 1 : 0;
    }

    @Override
    public int getCount() {
        return headerCount() + items.size();
    }

    @Override
    public Object getItem(int position) {
        // The header position returns the title itself rather than an Experience.
        return position < headerCount() ? controller.getHeaderTitle() : items.get(position - headerCount());
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep header views and experience row views from being recycled into each
        // other. The header is type 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < headerCount()) {
            // Type 1 convert views only come from header rows, so a recycled view here is a title
            // TextView.
            TextView header = convertView != null ? (TextView) convertView
                    : (TextView) LayoutInflater.from(context).inflate(R.layout.card_title, parent, false);
            header.setText(controller.getHeaderTitle());
            return header;
        }
        // The controller gets the recycled row view to reuse or replace.
        return controller.getView(items.get(position - headerCount()), convertView, parent);
    }
}
