package com.velnenor.xhs.dialogs;

import android.content.DialogInterface;
import android.widget.Button;

final class SurveyShowListener implements DialogInterface.OnShowListener {
    final SurveyDialogFragment fragment;

    SurveyShowListener(SurveyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The buttons exist only once shown.
        updateSubmitButton(fragment);
        fragment.updateVisibility();
    }

    /**
     * Submit shows the count until the required number of alternatives is checked, and is enabled
     * only then.
     */
    static void updateSubmitButton(SurveyDialogFragment fragment) {
        Button submit = fragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (submit != null) {
            int selected = fragment.selectedAlternatives.size();
            int required = fragment.survey.getNumberOfRequiredAnswers();
            submit.setText(fragment.buildSubmitLabel(selected, required));
            submit.setEnabled(selected == required);
        }
    }
}
