/*
 * Reuses all of PredictionAdapter's row binding and overrides only its four hooks. The same rows
 * then read their entries, matches, score backgrounds and click handlers from
 * MatchPredictionDialog.
 */
package com.velnenor.xhs.dialogs.challenge;

import android.widget.TextView;

import com.velnenor.xhs.data.prediction.PredictionEntry;
import com.velnenor.xhs.experiencenewmodel.model.modules.Prediction;

import java.util.List;

/**
 * The matches of a {@link MatchPredictionDialog}: the teams, the user's two score circles
 * and the result once there is one.
 */
final class MatchPredictionAdapter extends PredictionAdapter {

    MatchPredictionAdapter(MatchPredictionDialog dialog) {
        super(dialog);
    }

    @Override
    List<PredictionEntry> entries() {
        // Read from the dialog's field at each call, so getCount follows the new list that a
        // refresh assigns.
        return ((MatchPredictionDialog) dialog).predictions;
    }

    @Override
    public Prediction getItem(int position) {
        // This must stay in step with entries(), because getView reads the match and the entry at
        // the same position.
        return ((MatchPredictionDialog) dialog).matchday.getPredictions().get(position);
    }

    @Override
    int getScoreBackground(Prediction prediction, PredictionEntry entry, int score) {
        return MatchPredictionDialog.getScoreBackground(prediction, entry, score);
    }

    @Override
    void bindScoreClick(Prediction prediction, int position, int team, TextView view) {
        MatchPredictionDialog.setScoreClickListener((MatchPredictionDialog) dialog, prediction, position, team, view);
    }
}
