package com.velnenor.xhs.fragments;

import android.content.DialogInterface;

final class CompetitionCancelClickListener implements DialogInterface.OnClickListener {
    final CompetitionDialogFragment fragment;

    CompetitionCancelClickListener(CompetitionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pick is cleared, so a later save stores no answer.
        fragment.selectedAnswer = -1;
    }
}
