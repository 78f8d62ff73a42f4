/*
 * List adapter that pairs each stream quality name with its description from two string-array
 * resources and shows them as title and summary rows. Rows are built once, at construction.
 * getView reuses a recycled row when it is given one and fills both text views from the item at
 * that position.
 */
package com.velnenor.xhs.activities.settings;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sonyericsson.xhs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for stream quality selection.
 */
public final class StreamQualityAdapter extends BaseAdapter {

    private final List<StreamQualityItem> items;
    private final Context context;

    StreamQualityAdapter(Activity activity) {
        items = new ArrayList<>();
        context = activity;

        String[] qualities = context.getResources().getStringArray(R.array.settings_stream_quality);
        String[] descriptions = context.getResources()
                .getStringArray(R.array.settings_stream_descriptions);

        // The loop runs over the qualities array, so the descriptions array must be at least as
        // long or construction throws ArrayIndexOutOfBoundsException; extra descriptions are
        // ignored.
        for (int i = 0; i < qualities.length; i++) {
            items.add(new StreamQualityItem(qualities[i], descriptions[i]));
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the row ID, so IDs run from 0 to count minus 1.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;

        // Inflating with attachToRoot false lets the list view attach the row itself.
        if (item == null) {
            item = LayoutInflater.from(context)
                    .inflate(R.layout.ui_activity_settings_streaming_quality_item, parent, false);
        }

        TextView title =
                (TextView) item.findViewById(R.id.ui_activity_settings_streaming_quality_item_title);
        TextView summary =
                (TextView) item.findViewById(R.id.ui_activity_settings_streaming_quality_item_summary);
        title.setText(items.get(position).title);
        summary.setText(items.get(position).summary);
        return item;
    }
}
