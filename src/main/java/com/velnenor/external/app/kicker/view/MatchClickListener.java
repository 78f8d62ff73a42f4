package com.velnenor.external.app.kicker.view;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.velnenor.external.app.kicker.model.Match;
import com.velnenor.external.app.kicker.model.Prediction;

/**
 * Clicks on the landing page's match cards. A card (built by PlayingTodayPagerAdapter) passes a
 * click on to the adapter's item listener while it is enabled; the landing fragment, as that item
 * listener, opens the match detail for a prediction on the next match.
 */
public class MatchClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LandingPageGridFragment fragment;
    private PlayingTodayPagerAdapter adapter;
    private boolean enabled;
    private View layout;
    private int position;

    public MatchClickListener(LandingPageGridFragment fragment) {
        this.fragment = fragment;
    }

    public MatchClickListener(PlayingTodayPagerAdapter adapter, boolean enabled, View layout, int position) {
        this.adapter = adapter;
        this.enabled = enabled;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (enabled && adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(null, layout, position, position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Like the tiles, only one tap until the next resume opens a screen.
        if (!fragment.canClick || fragment.pagerAdapter == null || fragment.getActivity() == null) {
            return;
        }
        Match match = fragment.pagerAdapter.getMatch(position);
        if (match != null) {
            fragment.canClick = false;
            Intent intent = new Intent(fragment.getActivity(), MatchesDetailActivity.class);
            intent.putExtra("MATCH_KEY", (Parcelable) match);
            // Until the user's prediction is loaded the screen shows the match with no bet ("-").
            Prediction prediction = new Prediction();
            prediction.homeTeamCode = match.homeTeamCode;
            prediction.awayTeamCode = match.awayTeamCode;
            prediction.matchNumber = match.number;
            prediction.matchOrder = match.matchOrder;
            prediction.matchDate = match.date;
            prediction.betHomeTeamScore = "-";
            prediction.betAwayTeamScore = "-";
            intent.putExtra("PREDICTION", (Parcelable) prediction);
            intent.setFlags(MatchType.NEXT_MATCH.ordinal());
            fragment.startActivity(intent);
        }
    }
}
