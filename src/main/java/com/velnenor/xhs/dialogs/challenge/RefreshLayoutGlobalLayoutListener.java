/*
 * Runs on every global layout pass of the view tree and sets pull-to-refresh from the dialog's
 * submitting flag, doing for MatchPredictionDialog what LayoutListener does for its dialog.
 */
package com.velnenor.xhs.dialogs.challenge;

import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Keeps pull-to-refresh off while a submit of the {@link MatchPredictionDialog} runs.
 */
final class RefreshLayoutGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MatchPredictionDialog dialog;
    final SwipeRefreshLayout refreshLayout;

    RefreshLayoutGlobalLayoutListener(MatchPredictionDialog dialog, SwipeRefreshLayout refreshLayout) {
        this.dialog = dialog;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void onGlobalLayout() {
        // The refresh layout is enabled exactly when submitting is false; a change of the flag
        // only takes effect at the next layout pass.
        refreshLayout.setEnabled(!dialog.submitting);
    }
}
