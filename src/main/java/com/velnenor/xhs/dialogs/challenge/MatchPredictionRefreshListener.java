/*
 * Both starts the refresh and receives its result. A pull starts ExperienceLoader for the dialog's
 * experience id, with this object as listener. The parsed experience is then stored, and the
 * dialog rebuilds its matchday, predictions, list and header from it.
 */
package com.velnenor.xhs.dialogs.challenge;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceLoader;
import com.velnenor.xhs.experiencenewmodel.ExperienceParseListener;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;

import java.util.List;

/**
 * Pull-to-refresh of a {@link MatchPredictionDialog}: loads the experience again and
 * shows the matchday's fresh state.
 */
final class MatchPredictionRefreshListener implements SwipeRefreshLayout.OnRefreshListener, ExperienceParseListener {
    final MatchPredictionDialog dialog;

    MatchPredictionRefreshListener(MatchPredictionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRefresh() {
        new ExperienceLoader(dialog.getActivity()).load(dialog.getExperienceId(), this);
    }

    @Override
    public final void onExperiencesParsed(List<Experience> experiences) {
        // The spinner stops first, on every outcome, including an empty result or a detached
        // dialog.
        dialog.refreshLayout.setRefreshing(false);
        // Nothing else changes when no experience came back or the fragment has left its activity.
        if (experiences.isEmpty() || dialog.getActivity() == null) {
            return;
        }
        // Only the first parsed experience is stored. It must be in the repository before
        // loadMatchday reads it.
        ExperienceRepository.getInstance().put(experiences.get(0));
        dialog.loadMatchday(dialog.getExperienceId(), dialog.getMatchdayNum());
        // The new list is assigned before notifyDataSetChanged, because the adapter reads
        // predictions at each call.
        dialog.predictions = dialog.loadPredictions();
        dialog.adapter.notifyDataSetChanged();
        dialog.updateHeader();
    }
}
