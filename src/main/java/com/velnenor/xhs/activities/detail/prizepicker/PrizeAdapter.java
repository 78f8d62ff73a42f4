/*
 * Supplies the gallery with one view per prize, filling the inflated item layout with the prize's
 * image url, name and description. Each item's position doubles as its id.
 */
package com.velnenor.xhs.activities.detail.prizepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.model.Prize;

import java.util.List;

/**
 * One gallery item per prize: its image, name and description.
 */
final class PrizeAdapter extends BaseAdapter {

    private final Context context;
    private final List<Prize> prizes;

    PrizeAdapter(Context context, List<Prize> prizes) {
        this.context = context;
        this.prizes = prizes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the gallery shows no items instead of failing here.
        return prizes == null ? 0 : prizes.size();
    }

    @Override
    public Prize getItem(int position) {
        // Unlike getCount, this reads the list directly, so it needs a non-null list and a valid
        // position.
        return prizes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses a recycled view when the gallery passes one and inflates only otherwise. Every
        // field is then set again, so no earlier prize's data remains on a reused view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.prizepicker_item, parent, false);
        }
        Prize prize = getItem(position);
        ((SimpleDraweeView) view.findViewById(R.id.prizepicker_item_image)).setImageURI(prize.getImageUrl());
        ((TextView) view.findViewById(R.id.prizepicker_item_title)).setText(prize.getName());
        ((TextView) view.findViewById(R.id.prizepicker_item_description)).setText(prize.getDescription());
        return view;
    }
}
