/*
 * Turns the server's answer for the active games into the fragment's list. The JSON array is read
 * into predictions, and the result picks one of three states: a network error text, an empty-list
 * text, or a new adapter. It writes straight into the fragment's fields, so those views must still
 * exist when the answer arrives.
 */
package com.velnenor.external.app.kicker.view;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.Prediction;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;

import java.util.ArrayList;

/**
 * Fills the active games list from the activegames answer, or shows why it stays empty.
 */
public class ActiveGamesRequestListener implements TaskCompleteListener {

    private final ActiveGamesFragment fragment;

    public ActiveGamesRequestListener(ActiveGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        // The answer can arrive after the fragment has left its activity or lost its views; in
        // that case nothing is touched.
        if (fragment.getActivity() == null || fragment.listView == null) {
            return;
        }
        fragment.loadingBar.setVisibility(View.GONE);
        // Stays null for any status other than 200 or for a body Gson cannot read, and that is
        // shown as a network error rather than as an empty list.
        ArrayList<Prediction> predictions = null;
        if (statusCode == 200) {
            try {
                predictions = new Gson().fromJson(response, new TypeToken<ArrayList<Prediction>>() {
                }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (predictions == null) {
            fragment.noResultsView.setText(R.string.network_error_msg);
            fragment.noResultsView.setVisibility(View.VISIBLE);
        } else if (predictions.isEmpty()) {
            fragment.noResultsView.setText(R.string.match_result_not_available_lbl);
            fragment.noResultsView.setVisibility(View.VISIBLE);
        } else {
            fragment.noResultsView.setVisibility(View.GONE);
            // Also kept on the fragment, replacing any adapter from an earlier answer.
            fragment.adapter = new ActiveGamesAdapter(fragment.getActivity(), predictions);
            fragment.listView.setAdapter(fragment.adapter);
        }
    }

    @Override
    public void onCommandFinished(boolean success) {
    }
}
