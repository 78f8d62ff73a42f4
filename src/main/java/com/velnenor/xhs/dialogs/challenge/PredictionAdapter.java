/*
 * Builds one list row per prediction entry. getView pairs the match at a position with the user's
 * entry at the same position. Subclasses change where data comes from by overriding entries,
 * getItem, getScoreBackground and bindScoreClick. getCount, getItemId and getView are final and
 * shared by both dialogs.
 */
package com.velnenor.xhs.dialogs.challenge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.data.prediction.PredictionEntry;
import com.velnenor.xhs.experiencenewmodel.model.modules.Prediction;

import java.util.List;

/**
 * The matches of a {@link ChallengeRoundPredictionDialog}: the teams, the user's two score circles
 * and the result once there is one. MatchPredictionAdapter does the same for a {@link MatchPredictionDialog}.
 */
class PredictionAdapter extends BaseAdapter {
    /**
     * Typed as DialogFragment so MatchPredictionAdapter can pass its own dialog; each hook casts
     * it to the dialog type it expects.
     */
    final DialogFragment dialog;

    PredictionAdapter(DialogFragment dialog) {
        this.dialog = dialog;
    }

    /** The user's entries, read at each call: a refresh gives the dialog a new list. */
    List<PredictionEntry> entries() {
        return ((ChallengeRoundPredictionDialog) dialog).predictions;
    }

    int getScoreBackground(Prediction prediction, PredictionEntry entry, int score) {
        return ChallengeRoundPredictionDialog.getScoreBackgroundResource(prediction, entry, score);
    }

    void bindScoreClick(Prediction prediction, int position, int team, TextView view) {
        ((ChallengeRoundPredictionDialog) dialog).bindScoreClick(prediction, position, team, view);
    }

    @Override
    public final int getCount() {
        // The count comes from the entries, not the matches. The matches list must therefore hold
        // at least as many items, since getView reads both at each position.
        return entries().size();
    }

    @Override
    public Prediction getItem(int position) {
        return ((ChallengeRoundPredictionDialog) dialog).challengeRound.getPredictions().get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, which is the same index used for both lists.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full below, so nothing from its earlier match remains.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.match_prediction_list_item, parent, false);
        Prediction prediction = getItem(position);
        PredictionEntry entry = entries().get(position);
        ((TextView) row.findViewById(R.id.match_prediction_home_team)).setText(prediction.getHomeName());
        ((TextView) row.findViewById(R.id.match_prediction_away_team)).setText(prediction.getAwayName());
        TextView result = (TextView) row.findViewById(R.id.match_prediction_result);
        Prediction.MatchResult matchResult = prediction.getMatchResult();
        // With no result the text is empty; otherwise, for example, home 2 and away 1 show as "2 -
        // 1".
        result.setText(matchResult == null ? "" : matchResult.homeScore + " - " + matchResult.awayScore);

        TextView home = (TextView) row.findViewById(R.id.match_prediction_home_score);
        // -1 marks a score the user has not picked, which shows as empty; a score of 3 shows as
        // "3".
        home.setText(entry.homeScore == -1 ? "" : String.valueOf(entry.homeScore));
        // The background depends on the match, the whole entry and this one score, so the two
        // circles of a row can differ.
        home.setBackgroundResource(getScoreBackground(prediction, entry, entry.homeScore));
        // Team 0 is home and team 1 is away. The click handler is bound again on every call,
        // replacing the one from the row's previous position.
        bindScoreClick(prediction, position, 0, home);
        TextView away = (TextView) row.findViewById(R.id.match_prediction_away_score);
        away.setText(entry.awayScore == -1 ? "" : String.valueOf(entry.awayScore));
        away.setBackgroundResource(getScoreBackground(prediction, entry, entry.awayScore));
        bindScoreClick(prediction, position, 1, away);
        return row;
    }
}
