/*
 * Free-text question. setupView reveals the text field and its layout, shows a length counter when
 * an end limit exists, and attaches a watcher that re-reports validity after each edit. isAnswered
 * checks the text length against the optional start and end limits, and fillAnswers stores the
 * typed text under the question id. Both depend on setupView having set the input field.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.LimitedIntInputQuestionnaire;

import java.util.Map;

final class TextBoxQuestion extends TextInputHolder {
    /**
     * Null until setupView runs; isAnswered treats null as unanswered.
     */
    private EditText input;
    private LimitedIntInputQuestionnaire questionnaire;

    TextBoxQuestion(LimitedIntInputQuestionnaire questionnaire2, ValidityListener listener) {
        super(listener);
        this.questionnaire = questionnaire2;
    }

    @Override // com.velnenor.xhs.activities.detail.survey.TextInputHolder
    public final void fillAnswers(Map<String, String> output) {
        // Needs setupView to have run first, since input is only assigned there.
        output.put(this.questionnaire.getQuestionId(), this.input.getText().toString());
    }

    @Override // com.velnenor.xhs.activities.detail.survey.TextInputHolder, com.velnenor.xhs.activities.detail.survey.BaseQuestionHolder
    public final void setupView(View root, Context context) {
        TextInputLayout textInputLayout = (TextInputLayout) root.findViewById(R.id.advanced_survey_text_input_layout);
        textInputLayout.setVisibility(View.VISIBLE);
        this.input = (EditText) root.findViewById(R.id.advanced_survey_edit_text);
        this.input.setVisibility(View.VISIBLE);
        // The counter only displays the length against the end limit; the limit itself is enforced
        // by isAnswered.
        if (this.questionnaire.getEndLimit() != null) {
            textInputLayout.setCounterEnabled(true);
            textInputLayout.setCounterMaxLength(this.questionnaire.getEndLimit().intValue());
        }
        this.input.setHint(R.string.advanced_survey_hint_text_inside_free_text);
        this.input.addTextChangedListener(new TextBoxWatcher(this));
    }

    @Override // com.velnenor.xhs.activities.detail.survey.BaseQuestionHolder
    public final String getDescription(Context context) {
        return context.getString(R.string.advanced_survey_description_for_free_text);
    }

    @Override // com.velnenor.xhs.activities.detail.survey.BaseQuestionHolder
    public final boolean isAnswered() {
        // The bounds are inclusive and a null limit is skipped. With start 10 and end 200, 5
        // characters give false, 10 give true and 201 give false.
        boolean z = true;
        Integer startLimit = this.questionnaire.getStartLimit();
        Integer endLimit = this.questionnaire.getEndLimit();
        if (this.input == null) {
            return false;
        }
        if (startLimit != null && this.input.length() < startLimit.intValue()) {
            z = false;
        }
        if (endLimit == null || this.input.length() <= endLimit.intValue()) {
            return z;
        }
        return false;
    }
}
