package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;

import com.velnenor.xhs.experience.model.Survey;

import java.util.ArrayList;

final class SurveyClickListener implements DialogInterface.OnClickListener {
    final SurveyDialogFragment fragment;

    SurveyClickListener(SurveyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Submit is enabled only with the required number checked; a copy is handed over.
        if (fragment.listener != null) {
            fragment.listener.onAnswersSelected(
                    new ArrayList<Survey.AnswerAlternative>(fragment.selectedAlternatives));
        }
    }
}
