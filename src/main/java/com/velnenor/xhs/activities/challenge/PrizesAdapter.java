/*
 * Feeds PrizesTabFragment's list from the prizes field, which the fragment sets directly. Each row
 * uses the platform's two-line list item. text1 holds the prize range and the title joined by a
 * space, and text2 holds the description.
 */
package com.velnenor.xhs.activities.challenge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnenor.xhs.experiencenewmodel.model.modules.Prize;

import java.util.List;

/**
 * One row per prize of the challenge: the prize range and title, with the description below.
 */
final class PrizesAdapter extends BaseAdapter {
    final PrizesTabFragment fragment;
    /**
     * While this is null, getCount returns 0, so the list asks for no rows.
     */
    List<Prize> prizes;

    PrizesAdapter(PrizesTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getCount() {
        return prizes == null ? 0 : prizes.size();
    }

    @Override
    public final Prize getItem(int position) {
        return prizes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position is used as the id, so an id follows the row's place in the list and not the
        // prize itself.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused. Both texts are overwritten below, so no text from an earlier
        // prize remains.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Prize prize = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(prize.getPrizeRange() + " " + prize.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(prize.getDescription());
        return view;
    }
}
