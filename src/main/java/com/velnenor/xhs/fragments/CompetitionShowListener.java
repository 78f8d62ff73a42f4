package com.velnenor.xhs.fragments;

import android.content.DialogInterface;

final class CompetitionShowListener implements DialogInterface.OnShowListener {
    final CompetitionDialogFragment fragment;

    CompetitionShowListener(CompetitionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Runs once the buttons exist: matches submit to the state and re-marks a restored pick.
        fragment.updateSubmitButton(fragment.dialog);
        fragment.setSelectedAnswer(fragment.selectedAnswer, fragment.answer1, fragment.answer2, fragment.answer3);
    }
}
