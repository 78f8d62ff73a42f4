package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

/**
 * Cancel button of a {@link CompetitionDialogFragment} or of a {@link CompetitionDialog}; exactly
 * one of the two fields is set.
 */
final class CompetitionCancelListener implements DialogInterface.OnClickListener {
    final CompetitionDialogFragment fragment;
    final CompetitionDialog competitionDialog;

    CompetitionCancelListener(CompetitionDialogFragment fragment) {
        this.fragment = fragment;
        this.competitionDialog = null;
    }

    CompetitionCancelListener(CompetitionDialog competitionDialog) {
        this.fragment = null;
        this.competitionDialog = competitionDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The choice is cleared, so a later save stores no answer.
        if (competitionDialog != null) {
            competitionDialog.answer = -1;
            if (competitionDialog.listener != null) {
                competitionDialog.listener.onCancel();
            }
            return;
        }
        fragment.answer = -1;
    }
}
