/*
 * Parses the game results answer into Prediction objects and shows them in PlayedGamesFragment's
 * list through a new PlayedGamesAdapter, or shows the not-available state when there are none.
 */
package com.velnenor.external.app.kicker.view;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnenor.external.app.kicker.model.Prediction;

import java.util.ArrayList;

/**
 * Fills the played games list from the gameresults answer, on the UI thread.
 */
public class UpdatePlayedGamesRunnable implements Runnable {

    private final PlayedGamesFragment fragment;
    private final String response;

    public UpdatePlayedGamesRunnable(PlayedGamesFragment fragment, String response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        // The fragment may be detached, or its list gone, before this runs; then nothing is
        // touched.
        if (fragment.getActivity() == null || fragment.gamesList == null) {
            return;
        }
        ArrayList<Prediction> predictions = null;
        try {
            predictions = new Gson().fromJson(response, new TypeToken<ArrayList<Prediction>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Malformed JSON, an empty body and an empty array all end in the not-available state.
        if (predictions == null || predictions.isEmpty()) {
            PlayedGamesFragment.showResultNotAvailable(fragment);
        } else {
            // The new adapter is also stored on the fragment, so the fragment keeps a reference to
            // the list's current data.
            fragment.adapter = new PlayedGamesAdapter(fragment.getActivity(), predictions);
            fragment.gamesList.setAdapter(fragment.adapter);
            PlayedGamesFragment.hideLoading(fragment);
        }
    }
}
