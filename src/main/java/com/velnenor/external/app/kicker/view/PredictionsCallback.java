/*
 * Callback for the next-match prediction request. Once the loading view is hidden, it either
 * stores the parsed Prediction on the detail activity and rebinds it, or shows a network error
 * toast. The request code is not looked at.
 */
package com.velnenor.external.app.kicker.view;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.Prediction;
import com.velnenor.external.app.kicker.util.TaskCompleteListener;

/**
 * Answer of the user's prediction for the next match: it replaces the shown prediction, which
 * enables the prediction view while betting is open.
 */
public class PredictionsCallback implements TaskCompleteListener {

    private final MatchesDetailActivity activity;

    public PredictionsCallback(MatchesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskComplete(String response, int statusCode, int requestCode) {
        // A closing screen gets no view updates or toast.
        if (activity.isFinishing()) {
            return;
        }
        // The progress view is hidden on every answer, success or failure, once the screen is
        // still open.
        if (activity.myPredictionProgress != null) {
            activity.myPredictionProgress.setVisibility(View.GONE);
        }
        Prediction prediction = null;
        // Bodies with any status other than 200 are not parsed and lead to the error toast.
        if (statusCode == 200) {
            try {
                prediction = new Gson().fromJson(response, Prediction.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // The prediction is null after a non-200 status or a parse failure, and also for an empty
        // body, for which Gson returns null. In each of these cases the old prediction is kept.
        if (prediction != null) {
            activity.prediction = prediction;
            activity.bindPrediction();
        } else {
            Toast.makeText(activity, R.string.network_error_msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCommandFinished(boolean success) {
    }
}
