package com.velnenor.external.app.kicker.view;

import android.view.View;

/**
 * Click listener of one LinearLayoutAsListView row; reports the row's adapter position to the
 * layout's item listener, if one is set.
 */
public class ItemClickHandler implements View.OnClickListener {

    private final LinearLayoutAsListView layout;
    private final int position;

    public ItemClickHandler(LinearLayoutAsListView layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (layout.onItemClickListener != null) {
            layout.onItemClickListener.onItemClick(layout, view, position);
        }
    }
}
