/*
 * Reads the favourite codes in doInBackground and builds the list on the main thread in
 * onPostExecute. That set becomes the adapter's favourite set, which the click listener edits and
 * writes back under KEY_FAVORITE_TEAMS.
 */
package com.velnenor.external.app.kicker.view;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.velnenor.external.app.kicker.util.CountryCode;
import com.velnenor.external.app.kicker.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the stored favourite team codes (a JSON array under KEY_FAVORITE_TEAMS) off the main
 * thread, then shows all teams with the favourites checked.
 */
public class FavoriteTeamsLoader extends AsyncTask<Void, Void, Set<String>> {

    /**
     * Shared with FavoriteTeamClickListener as the preference key for both reading and writing the
     * codes.
     */
    static final String KEY_FAVORITE_TEAMS = "com.velnenor.external.app.kicker.view.FavoriteTeamsActivity.KEY_FAVORITE_TEAMS";

    private final FavoriteTeamsActivity activity;

    public FavoriteTeamsLoader(FavoriteTeamsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Set<String> doInBackground(Void... params) {
        Set<String> favorites = new HashSet<String>();
        String json = PreferenceUtils.getString(KEY_FAVORITE_TEAMS, null);
        // With nothing stored yet, the set stays empty and no team is checked.
        if (json != null) {
            favorites.addAll(Arrays.asList(new Gson().fromJson(json, String[].class)));
        }
        return favorites;
    }

    @Override
    protected void onPostExecute(Set<String> favorites) {
        // Views are not touched if the activity is closing by the time the read ends.
        if (activity.isFinishing()) {
            return;
        }
        List<CountryCode> teams = new ArrayList<CountryCode>();
        // Every CountryCode value becomes a row, in declaration order.
        Collections.addAll(teams, CountryCode.values());
        activity.adapter = new FavoriteTeamsAdapter(teams, favorites);
        activity.teamList.setAdapter(activity.adapter);
        activity.progressBar.setVisibility(View.GONE);
        activity.teamList.setVisibility(View.VISIBLE);
    }
}
