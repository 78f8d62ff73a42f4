/*
 * Reuses PlayedGamesAdapter's rows with its own bind. The first view shows the friend's bet; the
 * second shows the real score once the match is processed, and the kick-off date before that.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Context;
import android.widget.TextView;

import com.velnenor.external.app.kicker.model.Prediction;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.List;

/**
 * Rows of a friend's predictions: the friend's bet and, once played, the result.
 */
public class FriendPredictionsAdapter extends PlayedGamesAdapter {

    public FriendPredictionsAdapter(Context context, List<Prediction> predictions) {
        super(context, predictions);
    }

    @Override
    protected void bind(Prediction prediction, TextView bet, TextView result) {
        UiUtils.applyTextStyle(bet, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(result, TextStyle.NORMAL);
        bet.setText(prediction.homeTeamCode + " " + prediction.betHomeTeamScore + " - "
                + prediction.betAwayTeamScore + " " + prediction.awayTeamCode);
        // Example: with codes H and A, a bet of 2 to 1 reads "H 2 - 1 A", and after a 1 to 1 match
        // the second view reads "1 - 1".
        result.setText(prediction.processed
                ? prediction.actualHomeTeamScore + " - " + prediction.actualAwayTeamScore
                : UiUtils.formatDate(prediction.matchDate));
    }
}
