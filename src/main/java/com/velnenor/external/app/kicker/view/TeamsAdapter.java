/*
 * Backs the teams ListView with its own list of TeamItem, one text row per team showing its flag
 * at the row's start; the list starts empty, so getCount is 0 until setTeams is called.
 */
package com.velnenor.external.app.kicker.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnenor.external.app.kicker.model.TeamItem;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the teams list: flag and team name. Empty until the table answer sets the teams.
 */
public class TeamsAdapter extends BaseAdapter {

    private final List<TeamItem> teams = new ArrayList<TeamItem>();

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not show; notifyDataSetChanged makes the list redraw.
     */
    public final void setTeams(List<TeamItem> newTeams) {
        teams.clear();
        teams.addAll(newTeams);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public TeamItem getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return teams.get(position).getCountryID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so style, text, flag and padding are all set again
        // below; the cast holds because simple_list_item_1 is a single TextView.
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        TeamItem team = teams.get(position);
        UiUtils.applyTextStyle(row, TextStyle.CONDENSED);
        row.setText(team.getCountryName());
        row.setCompoundDrawablesWithIntrinsicBounds(team.getResFlag(), 0, 0, 0);
        // The 8 dp gap is converted to pixels for the current screen density.
        row.setCompoundDrawablePadding(UiUtils.dpToPx(8));
        return row;
    }
}
