/*
 * Shows a challenge's rounds as pages of a circular pager, with a row of dot indicators that has
 * one dot per round. The constructor inflates the layout, wires the arrows and page-change
 * listener, builds the dots, sets the adapter, picks the starting page and highlights its dot.
 * refresh() makes the pager rebind its pages and then brings any open round prediction dialog up
 * to date with the same challenge data.
 */
package com.velnenor.xhs.activities.detail.viewholders.challenge;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.viewholders.DetailViewHolder;
import com.velnenor.xhs.dialogs.challenge.ChallengeRoundPredictionDialog;
import com.velnenor.xhs.dialogs.challenge.DialogUpdateRunnable;
import com.velnenor.xhs.experiencemodel.model.modules.ChallengeRound;
import com.velnenor.xhs.experiencemodel.model.modules.core.CoreUCLChallenge;
import com.velnenor.xhs.widget.viewpager.CircularViewPager;

public class KnockoutPredictionView extends AbstractPredictionView {

    private LinearLayout indicatorContainer;

    CircularViewPager pager;

    private View arrowLeft;

    private View arrowRight;

    public KnockoutPredictionView(FragmentActivity activity, DetailViewHolder detailViewHolder) {
        super(activity, detailViewHolder);

        LayoutInflater.from(getContext()).inflate(R.layout.detail_component_prediction, this, true);

        indicatorContainer = (LinearLayout) findViewById(R.id.indicator_container);
        pager = (CircularViewPager) findViewById(R.id.prediction_pager);

        arrowLeft = findViewById(R.id.arrow_left);
        arrowLeft.setOnClickListener(new LeftArrowClickListener(this));

        arrowRight = findViewById(R.id.arrow_right);
        arrowRight.setOnClickListener(new RightArrowClickListener(this));

        // Cleared first so the dot count equals the number of rounds, which updateIndicators
        // relies on when it maps child index i to page i.
        indicatorContainer.removeAllViews();

        CoreUCLChallenge coreUCLChallenge = getChallenge();
        for (int i = 0; i < coreUCLChallenge.getChallengeRounds().size(); i++) {
            indicatorContainer.addView(LayoutInflater.from(activity).inflate(
                    R.layout.detail_component_prediction_pager_indicator, indicatorContainer, false
            ));
        }

        PredictionPagerAdapter adapter = new PredictionPagerAdapter(this);
        pager.setAdapter(adapter);

        pager.setOnPageChangeListener(new PredictionPageChangeListener(this));
        CoreUCLChallenge challenge = getChallenge();
        // Start at the first round that is not finished, or the last round
        int position = challenge.getChallengeRounds().size() - 1;
        // Stops before the last round, so the last round is the fallback and its own status is
        // never checked: rounds FINISHED, FINISHED, OPEN, OPEN start at 2, while three FINISHED
        // rounds followed by any fourth start at 3.
        for (int i = 0; i < challenge.getChallengeRounds().size() - 1; i++) {
            ChallengeRound challengeRound = (ChallengeRound) challenge.getChallengeRounds().get(i);
            if (challengeRound.getStatus() != ChallengeRound.ChallengeRoundStatus.FINISHED) {
                position = i;
                break;
            }
        }
        pager.setCurrentItem(position);
        updateIndicators(position);
    }

    @Override
    public final void refresh() {
        // Pages are rebound to the current challenge state before the dialog is synced.
        pager.getAdapter().notifyDataSetChanged();

        showPredictionDialog();
    }

    /**
     * Acts only when a prediction dialog is already in the fragment manager. It re-attaches the
     * callback to this view and re-reads the round by experience id and round id. If that round no
     * longer exists, the dialog is dismissed; otherwise the dialog's round and predictions are
     * replaced and it is redrawn.
     */
    final void showPredictionDialog() {
        ChallengeRoundPredictionDialog dialog =
                ChallengeRoundPredictionDialog.find(activity.getSupportFragmentManager());

        if (dialog != null) {
            dialog.setListener(new PredictionDialogCallback(this, (byte) 0));
            Activity dialogActivity = dialog.getActivity();
            // The runnable is posted only when the dialog has a content view and is attached to an
            // activity.
            if (dialog.contentView != null && dialogActivity != null) {
                dialogActivity.runOnUiThread(new DialogUpdateRunnable(dialog));
            }
            ChallengeRound round = ChallengeRoundPredictionDialog.findRound(dialog.getArguments().getString(
                    "key_experience_id"), dialog.getRoundId()
            );
            if (round == null) {
                dialog.dismiss();
            } else {
                dialog.round = round;
                dialog.predictions = dialog.createPredictions();
                dialog.adapter.notifyDataSetChanged();
                dialog.updateViews();
            }

        }
    }

    /**
     * Each indicator child must contain a prediction_indicator view; the child at position gets
     * the full drawable and every other child gets the dimmed one.
     */
    final void updateIndicators(int position) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            View predictionIndicator =
                    indicatorContainer.getChildAt(i)
                            .findViewById(R.id.prediction_indicator);
            predictionIndicator.setBackgroundResource(i == position
                    ? R.drawable.prediction_indicator : R.drawable.prediction_indicator_dimmed
            );
        }

    }
}
