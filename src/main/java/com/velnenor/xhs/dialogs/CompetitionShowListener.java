package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

final class CompetitionShowListener implements DialogInterface.OnShowListener {
    final CompetitionDialogFragment fragment;

    CompetitionShowListener(CompetitionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Runs once the buttons exist: matches submit to the state and re-marks a restored choice.
        fragment.updateSubmitButton(fragment.dialog);
        fragment.selectChoice(fragment.answer, fragment.choice1, fragment.choice2, fragment.choice3);
    }
}
