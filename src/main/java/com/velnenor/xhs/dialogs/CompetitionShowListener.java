package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

/**
 * Show listener of a {@link CompetitionDialogFragment} or of a {@link CompetitionDialog}; exactly
 * one of the two fields is set.
 */
final class CompetitionShowListener implements DialogInterface.OnShowListener {
    final CompetitionDialogFragment fragment;
    final CompetitionDialog competitionDialog;

    CompetitionShowListener(CompetitionDialogFragment fragment) {
        this.fragment = fragment;
        this.competitionDialog = null;
    }

    CompetitionShowListener(CompetitionDialog competitionDialog) {
        this.fragment = null;
        this.competitionDialog = competitionDialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Runs once the buttons exist: matches submit to the state and re-marks a restored choice.
        if (competitionDialog != null) {
            competitionDialog.updateSubmitButton(competitionDialog.dialog);
            competitionDialog.selectChoice(competitionDialog.answer, competitionDialog.choice1View,
                    competitionDialog.choice2View, competitionDialog.choice3View);
            return;
        }
        fragment.updateSubmitButton(fragment.dialog);
        fragment.selectChoice(fragment.answer, fragment.choice1, fragment.choice2, fragment.choice3);
    }
}
