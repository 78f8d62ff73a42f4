/*
 * Parses the team details answer with Gson and reveals the ranking view when it names a team and
 * the previous-matches view when it holds at least one match.
 */
package com.velnenor.external.app.kicker.view;

import android.view.View;

import com.google.gson.Gson;
import com.velnenor.external.app.kicker.model.PreviousMatches;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;

/**
 * Answer of /public/team/{id}: the ranking section is shown once the team is known, and the
 * previous matches section when the team has played.
 */
public class TeamDetailsCallback implements TaskCompleteListener {

    private final TeamsDetailsActivity activity;

    public TeamDetailsCallback(TeamsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        // For a non-200 status or a finishing activity both views are left untouched.
        if (activity.isFinishing() || statusCode != 200) {
            return;
        }
        PreviousMatches details = null;
        try {
            // Malformed JSON makes Gson throw, which is caught, and an empty body parses to null;
            // either way details stays null and nothing is shown.
            details = new Gson().fromJson(response, PreviousMatches.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (details != null) {
            if (details.team != null) {
                activity.rankingView.setVisibility(View.VISIBLE);
            }
            // An empty match list counts the same as a missing one.
            if (details.matches != null && !details.matches.isEmpty()) {
                activity.previousMatchesView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCommandFinished(boolean success) {
    }
}
