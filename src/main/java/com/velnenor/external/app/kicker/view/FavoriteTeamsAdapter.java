/*
 * Backs the favourite team list with all teams and a shared set of favourite codes. The click
 * listener changes that set in place and getView reads it, so rows drawn later show the current
 * choice.
 */
package com.velnenor.external.app.kicker.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velnenor.external.app.kicker.util.CountryCode;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.List;
import java.util.Set;

/**
 * Checkable rows of all teams; a row is checked while its team code is a favourite.
 */
public class FavoriteTeamsAdapter extends BaseAdapter {

    private final List<CountryCode> teams;
    /**
     * Package-private and the same instance the loader passed in, so changes made by the click
     * listener are seen here.
     */
    final Set<String> favoriteCodes;

    public FavoriteTeamsAdapter(List<CountryCode> teams, Set<String> favoriteCodes) {
        this.teams = teams;
        this.favoriteCodes = favoriteCodes;
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public CountryCode getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        CountryCode team = teams.get(position);
        row.setText(team.getName());
        // Puts the team's flag on the left side; 0 leaves the other three sides without a
        // drawable.
        row.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getFlagResId(team.getCode()), 0, 0, 0);
        // Set on every call, because a recycled row still carries the check state of the team it
        // showed before.
        row.setChecked(favoriteCodes.contains(team.getCode()));
        return row;
    }
}
