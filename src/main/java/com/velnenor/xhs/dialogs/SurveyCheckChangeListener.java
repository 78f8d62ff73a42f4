/*
 * Keeps the fragment's selected alternatives in step with the checkboxes, each of which carries
 * its alternative as its tag, and refreshes Submit after every change.
 */
package com.velnenor.xhs.dialogs;

import android.widget.CompoundButton;

import com.velnenor.xhs.experience.model.Survey;

final class SurveyCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SurveyDialogFragment fragment;

    SurveyCheckChangeListener(SurveyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Survey.AnswerAlternative alternative = (Survey.AnswerAlternative) buttonView.getTag();
        if (isChecked) {
            fragment.selectedAlternatives.add(alternative);
        } else {
            fragment.selectedAlternatives.remove(alternative);
        }
        // Recounts so Submit is enabled only at the exact required number.
        SurveyShowListener.updateSubmitButton(fragment);
    }
}
