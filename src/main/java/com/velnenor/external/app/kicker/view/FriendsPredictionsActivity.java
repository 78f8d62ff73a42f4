/*
 * Shows one match's prediction as a list header above a list of friends; both come from the
 * launching intent's extras "PREDICTION" and "FRIENDS". onCreate inflates the header and adds it
 * to the list. It then fills the header's flags, predicted scores and team codes from the
 * prediction and wraps the friends in a FriendsLoader set as the adapter. With no extras, or an
 * empty bundle, the header stays as inflated and no adapter is set.
 */
package com.velnenor.external.app.kicker.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.Prediction;
import com.velnenor.external.app.kicker.util.TextStyle;
import com.velnenor.external.app.kicker.util.UiUtils;

import java.util.ArrayList;

public class FriendsPredictionsActivity extends KickerBaseActivity {
    private ImageView homeTeamLogo, awayTeamLogo;
    private TextView homeScoreView, awayScoreView, homeNameView, awayNameView;
    private ListView friendsList;
    private View headerView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupActionBar(R.layout.kicker_friends_predictions_fragment, 2);
        final LayoutInflater headerInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        friendsList = (ListView) findViewById(R.id.lv_friends_predictions);
        headerView = headerInflater.inflate(R.layout.kicker_friends_predictions_header, null);
        // The header is added before setAdapter, because older Android releases make
        // ListView.addHeaderView throw once an adapter is set.
        friendsList.addHeaderView(headerView);
        Bundle extras = getIntent().getExtras();
        if (extras != null && !extras.isEmpty()) {
            final Prediction prediction = extras.getParcelable("PREDICTION");
            // The list is read untyped and handed to FriendsLoader as it is, which is null when
            // the extra is missing.
            ArrayList fl = extras.getParcelableArrayList("FRIENDS");
            homeTeamLogo = (ImageView) headerView.findViewById(R.id.iv_team_home);
            awayTeamLogo = (ImageView) headerView.findViewById(R.id.iv_team_away);
            homeScoreView = (TextView) headerView.findViewById(R.id.tv_team_home_score);
            awayScoreView = (TextView) headerView.findViewById(R.id.tv_team_away_score);
            homeNameView = (TextView) headerView.findViewById(R.id.tv_team_home_name);
            awayNameView = (TextView) headerView.findViewById(R.id.tv_team_away_name);
            UiUtils.applyTextStyle(homeScoreView, TextStyle.CONDENSED);
            UiUtils.applyTextStyle(awayScoreView, TextStyle.CONDENSED);
            UiUtils.applyTextStyle(homeNameView, TextStyle.CONDENSED);
            UiUtils.applyTextStyle(awayNameView, TextStyle.CONDENSED);
            // Without a prediction only the text styles are applied, and the header keeps its
            // layout defaults.
            if (prediction != null) {
                // Flags are looked up from the team codes, and the same codes are shown as the
                // team names.
                homeTeamLogo.setImageResource(UiUtils.getFlagResId(prediction.homeTeamCode));
                awayTeamLogo.setImageResource(UiUtils.getFlagResId(prediction.awayTeamCode));
                homeScoreView.setText(prediction.betHomeTeamScore);
                awayScoreView.setText(prediction.betAwayTeamScore);
                homeNameView.setText(prediction.homeTeamCode);
                awayNameView.setText(prediction.awayTeamCode);
            }

            FriendsLoader adapter = new FriendsLoader(fl);
            friendsList.setAdapter(adapter);
        }
    }
}
