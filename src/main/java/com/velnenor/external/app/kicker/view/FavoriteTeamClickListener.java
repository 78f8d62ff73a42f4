/*
 * Flips one team in the adapter's favourite set, updates the tapped row's check mark and saves the
 * whole set. This is the same set the adapter reads when it draws rows.
 */
package com.velnenor.external.app.kicker.view;

import android.view.View;
import android.widget.CheckedTextView;

import com.google.gson.Gson;
import com.velnenor.external.app.kicker.util.PreferenceUtils;

/**
 * Toggles the tapped team as a favourite and stores the favourite codes as a JSON array.
 */
public class FavoriteTeamClickListener implements LinearLayoutAsListView.OnItemClickListener {

    private final FavoriteTeamsActivity activity;

    public FavoriteTeamClickListener(FavoriteTeamsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(LinearLayoutAsListView parent, View view, int position) {
        FavoriteTeamsAdapter adapter = activity.adapter;
        // Taps that come before the loader has built the adapter are ignored.
        if (adapter == null) {
            return;
        }
        String code = adapter.getItem(position).getCode();
        // remove returns false when the code was absent, so one tap adds the code and the next
        // removes it; the set holds each code at most once.
        if (!adapter.favoriteCodes.remove(code)) {
            adapter.favoriteCodes.add(code);
        }
        ((CheckedTextView) view).setChecked(adapter.favoriteCodes.contains(code));
        // The whole set is written on every tap, as a JSON array of codes in the set's iteration
        // order.
        PreferenceUtils.put(FavoriteTeamsLoader.KEY_FAVORITE_TEAMS,
                new Gson().toJson(adapter.favoriteCodes.toArray(new String[0])));
    }
}
