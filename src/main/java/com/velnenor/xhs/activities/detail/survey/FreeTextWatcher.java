package com.velnenor.xhs.activities.detail.survey;

import android.text.Editable;
import android.text.TextWatcher;


/**
 * Keeps the typed text in its free text question and lets the user go on once there is some.
 */
final class FreeTextWatcher implements TextWatcher {

    private final FreeTextQuestion question;

    FreeTextWatcher(FreeTextQuestion question) {
        this.question = question;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        question.text = s.toString();
        if (question.context instanceof AdvancedSurveyFormsActivity) {
            ((AdvancedSurveyFormsActivity) question.context).setChooseEnabled(question.isComplete());
        }
    }
}
