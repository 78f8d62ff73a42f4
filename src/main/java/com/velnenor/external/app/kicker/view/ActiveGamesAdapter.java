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
 * Rows of the open predictions: the match with the user's bet, and its kick-off time.
 */
public class ActiveGamesAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<Prediction> predictions;

    public ActiveGamesAdapter(Context context, List<Prediction> predictions) {
        this.inflater = LayoutInflater.from(context);
        this.predictions = predictions;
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
        Prediction prediction = predictions.get(position);
        TextView match = (TextView) row.findViewById(android.R.id.text1);
        TextView date = (TextView) row.findViewById(android.R.id.text2);
        UiUtils.applyTextStyle(match, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(date, TextStyle.NORMAL);
        match.setText(prediction.homeTeamCode + " " + prediction.betHomeTeamScore + " - "
                + prediction.betAwayTeamScore + " " + prediction.awayTeamCode);
        date.setText(UiUtils.formatDate(prediction.matchDate));
        return row;
    }
}
