package com.velnenor.xhs.activities.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenor.xhs.activities.main.card.layout.CardLayout;
import com.velnenor.xhs.activities.main.card.layout.CardSpan;
import com.velnenor.xhs.model.Experience;
import com.velnenor.xhs.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a page's experiences as cards, one list row per card row as the CardLayout places them.
 */
public class CardAdapter extends BaseAdapter {

    private final Context context;
    private final List<Experience> items = new ArrayList<Experience>();
    private CardLayout layout;
    private int columnCount;

    public CardAdapter(Context context, boolean isFeatured, boolean isLandscape) {
        this.context = context;
        updateLayout(isFeatured, isLandscape);
    }

    public final void setItems(List<Experience> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Three columns in landscape, two in portrait, as DeviceInfo.getColumnCount gives.
     */
    public final void updateLayout(boolean isFeatured, boolean isLandscape) {
        columnCount = isLandscape ? 3 : 2;
        layout = new CardLayout(columnCount, isFeatured, DeviceInfo.getScreenWidth(context));
        notifyDataSetChanged();
    }

    public final CardLayout getLayout() {
        return layout;
    }

    /**
     * Number of cards; getCount is the number of rows.
     */
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        return layout.getRowCount(items.size());
    }

    /**
     * The card at the given card index (not a row).
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int rowStart = layout.getRowStart(position);
        CardSpan span = layout.getSpan(rowStart, items.size());
        for (int i = 0; i < span.cardCount; i++) {
            TextView card = new TextView(context);
            card.setText(items.get(rowStart + i).getTitle());
            row.addView(card, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                    span.columnsPerCard));
        }
        // A short last row keeps its cards at their column width.
        row.setWeightSum(columnCount);
        return row;
    }
}
