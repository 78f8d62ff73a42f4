package com.velnenor.external.app.kicker.view;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

/**
 * Opens the score pickers for the shown prediction; the changed prediction comes back under
 * request code 0.
 */
public class PredictionClickListener implements View.OnClickListener {

    private final MatchesDetailActivity activity;

    public PredictionClickListener(MatchesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.prediction != null) {
            Intent intent = new Intent(activity, ResultDialogActivity.class);
            intent.putExtra("PREDICTION", (Parcelable) activity.prediction);
            activity.startActivityForResult(intent, 0);
        }
    }
}
