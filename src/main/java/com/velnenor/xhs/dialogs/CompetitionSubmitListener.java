package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

/**
 * Submit button of a {@link CompetitionDialogFragment} or of a {@link CompetitionDialog}; exactly
 * one of the two fields is set.
 */
final class CompetitionSubmitListener implements DialogInterface.OnClickListener {
    final CompetitionDialogFragment fragment;
    final CompetitionDialog competitionDialog;

    CompetitionSubmitListener(CompetitionDialogFragment fragment) {
        this.fragment = fragment;
        this.competitionDialog = null;
    }

    CompetitionSubmitListener(CompetitionDialog competitionDialog) {
        this.fragment = null;
        this.competitionDialog = competitionDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Submit is enabled only with a choice, so the answer passed is 1 to 3.
        if (competitionDialog != null) {
            if (competitionDialog.listener != null) {
                competitionDialog.listener.onAnswerSubmitted(competitionDialog.answer);
            }
            return;
        }
        if (fragment.callback != null) {
            fragment.callback.onAnswerSelected(fragment.answer);
        }
    }
}
