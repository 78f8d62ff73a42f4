/*
 * Click handler for the played matches list. It starts MatchesDetailActivity with the tapped
 * Prediction as a Parcelable extra and the played-match mode carried in the intent.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.velnenor.external.app.kicker.model.Prediction;

/**
 * Opens the detail of a played match with the user's prediction.
 */
public class PlayedGameClickListener implements AdapterView.OnItemClickListener {

    private final PlayedGamesFragment fragment;

    public PlayedGameClickListener(PlayedGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Only rows whose item is a Prediction open the detail; any other item, or null, is
        // ignored.
        if (item instanceof Prediction) {
            Intent intent = new Intent(fragment.getActivity(), MatchesDetailActivity.class);
            intent.putExtra("PREDICTION", (Parcelable) item);
            // The match type travels as the intent's flags value, the ordinal of PLAYED_MATCH, and
            // replaces any flags set before.
            intent.setFlags(MatchType.PLAYED_MATCH.ordinal());
            fragment.startActivity(intent);
        }
    }
}
