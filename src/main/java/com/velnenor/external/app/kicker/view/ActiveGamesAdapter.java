package com.velnenor.external.app.kicker.view;

import android.content.Context;
import android.widget.TextView;

import com.velnenor.external.app.kicker.model.Prediction;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.List;

/**
 * Rows of the open predictions: the match with the user's bet, and its kick-off time.
 */
public class ActiveGamesAdapter extends PlayedGamesAdapter {

    public ActiveGamesAdapter(Context context, List<Prediction> predictions) {
        super(context, predictions);
    }

    /**
     * Replaces the row at position, e.g. with the bet returned by the detail screen.
     */
    public final void updatePrediction(Prediction prediction, int position) {
        if (position >= 0 && position < predictions.size()) {
            predictions.set(position, prediction);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bind(Prediction prediction, TextView match, TextView date) {
        UiUtils.applyTextStyle(match, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(date, TextStyle.NORMAL);
        match.setText(prediction.homeTeamCode + " " + prediction.betHomeTeamScore + " - "
                + prediction.betAwayTeamScore + " " + prediction.awayTeamCode);
        date.setText(UiUtils.formatDate(prediction.matchDate));
    }
}
