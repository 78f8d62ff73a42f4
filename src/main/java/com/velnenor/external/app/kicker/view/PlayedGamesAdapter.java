/*
 * List adapter for past predictions, one simple two-line platform row per Prediction, with the
 * item id equal to its position. getView reuses or inflates a row and hands its two TextViews to
 * bind. Subclasses can change a row's text by overriding bind, and they can read the protected
 * predictions list.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnenor.external.app.kicker.model.Prediction;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.List;

/**
 * Rows of past predictions: the result, the user's bet and the points earned.
 */
public class PlayedGamesAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The list is used as given, so changes made to it elsewhere appear only after the adapter is
     * told its data changed.
     */
    protected final List<Prediction> predictions;

    public PlayedGamesAdapter(Context context, List<Prediction> predictions) {
        this.inflater = LayoutInflater.from(context);
        this.predictions = predictions;
    }

    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public Prediction getItem(int position) {
        return predictions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        bind(predictions.get(position), (TextView) row.findViewById(android.R.id.text1),
                (TextView) row.findViewById(android.R.id.text2));
        return row;
    }

    /**
     * Fills a row's two lines: the result in the first, the user's bet and the points earned in the second.
     */
    protected void bind(Prediction prediction, TextView result, TextView bet) {
        // Styles are set on every bind, not once at inflation, so recycled rows always get them
        // too.
        UiUtils.applyTextStyle(result, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(bet, TextStyle.NORMAL);
        // For home code FCB, a 2-1 result and away code BVB, the first line reads "FCB 2 - 1 BVB".
        result.setText(prediction.homeTeamCode + " " + prediction.actualHomeTeamScore + " - "
                + prediction.actualAwayTeamScore + " " + prediction.awayTeamCode);
        // A 1-1 bet that earned 3 points shows "1 - 1  (3)" (two spaces before the bracket). With
        // earnedPoints null, for example before points are given, only "1 - 1" is shown.
        bet.setText(prediction.betHomeTeamScore + " - " + prediction.betAwayTeamScore
                + (prediction.earnedPoints != null ? "  (" + prediction.earnedPoints + ")" : ""));
    }
}
