/*
 * Takes the raw answer body given at construction and parses it as a JSON array of predictions
 * when run. It then either fills the friend's prediction list or shows the no-results state.
 */
package com.velnenor.external.app.kicker.view;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnenor.external.app.kicker.model.Prediction;

import java.util.ArrayList;

/**
 * Shows a friend's predictions from the server answer, on the UI thread.
 */
public class FriendPredictionsResultRunnable implements Runnable {

    private final FriendsDetailsActivity activity;
    private final String result;

    public FriendPredictionsResultRunnable(FriendsDetailsActivity activity, String result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        // A closing activity is left alone.
        if (activity.isFinishing()) {
            return;
        }
        // Stays null when the body is null or is JSON that Gson cannot read, since the parse
        // exception is caught. An empty array also ends in the no-results state.
        ArrayList<Prediction> predictions = null;
        try {
            predictions = new Gson().fromJson(result, new TypeToken<ArrayList<Prediction>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (predictions == null || predictions.isEmpty()) {
            FriendsDetailsActivity.showNoResults(activity);
        } else {
            // The adapter is kept on the activity as well as set on the list.
            activity.adapter = new FriendPredictionsAdapter(activity, predictions);
            activity.predictionsList.setAdapter(activity.adapter);
            FriendsDetailsActivity.hideStatusViews(activity);
        }
    }
}
