/*
 * Reads the local ranking answer as a list of users and splits it between the fragment's two
 * lists: the first ten rows and the remainder. Each list's title is shown only when that list has
 * rows. On a failure or an empty answer, the titles are hidden and the no-results text is shown.
 */
package com.velnenor.external.app.kicker.view;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnenor.external.app.kicker.model.User;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;

import java.util.List;

/**
 * Fills the local ranking like the world one: the first ten as top ten, the rest (the user's
 * neighbourhood) below.
 */
public class CountryRankingRequestListener implements TaskCompleteListener {

    private final CountryRankingFragment fragment;

    public CountryRankingRequestListener(CountryRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        // Skips a late answer once the fragment is detached or its root view is gone.
        if (fragment.getActivity() == null || fragment.rootView == null) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        List<User> ranking = null;
        if (statusCode == 200) {
            try {
                ranking = new Gson().fromJson(response, new TypeToken<List<User>>() {
                }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (ranking == null || ranking.isEmpty()) {
            CountryRankingFragment.hideTitles(fragment);
            fragment.noResultsView.setVisibility(View.VISIBLE);
            return;
        }
        fragment.noResultsView.setVisibility(View.GONE);
        // Example: 25 users give rows 0 to 9 here and rows 10 to 24 in the second list. 7 users
        // give 7 rows here and no second list. Both sublists are views over the parsed list.
        fragment.topTenAdapter = new RankingAdapter(ranking.subList(0, Math.min(10, ranking.size())), RankingType.COUNTRY);
        fragment.topTenList.setAdapter(fragment.topTenAdapter);
        fragment.topTenTitle.setVisibility(View.VISIBLE);
        if (ranking.size() > 10) {
            fragment.myPositionAdapter = new RankingAdapter(ranking.subList(10, ranking.size()), RankingType.COUNTRY);
            fragment.myPositionList.setAdapter(fragment.myPositionAdapter);
            fragment.myPositionTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommandFinished(boolean success) {
    }
}
