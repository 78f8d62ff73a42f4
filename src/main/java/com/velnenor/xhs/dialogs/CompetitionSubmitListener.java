package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

final class CompetitionSubmitListener implements DialogInterface.OnClickListener {
    final CompetitionDialogFragment fragment;

    CompetitionSubmitListener(CompetitionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Submit is enabled only with a choice, so the answer passed is 1 to 3.
        if (fragment.callback != null) {
            fragment.callback.onAnswerSelected(fragment.answer);
        }
    }
}
