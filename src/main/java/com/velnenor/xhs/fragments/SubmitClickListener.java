package com.velnenor.xhs.fragments;

import android.content.DialogInterface;

final class SubmitClickListener implements DialogInterface.OnClickListener {
    final CompetitionDialogFragment fragment;

    SubmitClickListener(CompetitionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Submit is enabled only with a choice, so the answer passed is 1 to 3.
        if (fragment.callback != null) {
            fragment.callback.onAnswerSelected(fragment.selectedAnswer);
        }
    }
}
