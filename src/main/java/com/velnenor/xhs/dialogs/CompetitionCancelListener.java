package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

final class CompetitionCancelListener implements DialogInterface.OnClickListener {
    final CompetitionDialogFragment fragment;

    CompetitionCancelListener(CompetitionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The choice is cleared, so a later save stores no answer.
        fragment.answer = -1;
    }
}
