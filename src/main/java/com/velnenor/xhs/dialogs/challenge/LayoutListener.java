/*
 * Runs on every global layout pass of the view tree, so pull-to-refresh follows the dialog's
 * loading flag each time the layout changes.
 */
package com.velnenor.xhs.dialogs.challenge;

import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Keeps pull-to-refresh off while a submit of the {@link ChallengeRoundPredictionDialog} runs.
 */
final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChallengeRoundPredictionDialog dialog;
    final SwipeRefreshLayout refreshLayout;

    LayoutListener(ChallengeRoundPredictionDialog dialog, SwipeRefreshLayout refreshLayout) {
        this.dialog = dialog;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void onGlobalLayout() {
        // The refresh layout is enabled exactly when loading is false; a change of the flag only
        // takes effect at the next layout pass.
        refreshLayout.setEnabled(!dialog.loading);
    }
}
