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
 * Rows of a friend's predictions: the friend's bet and, once played, the result.
 */
public class FriendPredictionsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<Prediction> predictions;

    public FriendPredictionsAdapter(Context context, List<Prediction> predictions) {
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
        Prediction prediction = predictions.get(position);
        TextView bet = (TextView) row.findViewById(android.R.id.text1);
        TextView result = (TextView) row.findViewById(android.R.id.text2);
        UiUtils.applyTextStyle(bet, TextStyle.CONDENSED);
        UiUtils.applyTextStyle(result, TextStyle.NORMAL);
        bet.setText(prediction.homeTeamCode + " " + prediction.betHomeTeamScore + " - "
                + prediction.betAwayTeamScore + " " + prediction.awayTeamCode);
        result.setText(prediction.processed
                ? prediction.actualHomeTeamScore + " - " + prediction.actualAwayTeamScore
                : UiUtils.formatDate(prediction.matchDate));
        return row;
    }
}
