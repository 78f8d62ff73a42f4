/*
 * Asks for a whole number in a text field and checks it against the question's optional inclusive
 * start and end limits. setupView shows the shared text widgets, restricts input to numbers and
 * attaches a TextChangeWatcher, so every edit re-runs isAnswered and reports the result to the
 * listener. getDescription picks one of four messages depending on which limits exist, and
 * fillAnswers stores the raw text under the question id. fillAnswers relies on setupView having
 * set editText, while isAnswered simply returns false until it is set.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.LimitedIntInputQuestionnaire;
import com.velnenor.xhs.util.date.StringUtils;

import java.text.NumberFormat;
import java.util.Map;

final class LimitedIntInputHolder extends TextInputHolder {

    private LimitedIntInputQuestionnaire question;

    private EditText editText;

    LimitedIntInputHolder(LimitedIntInputQuestionnaire question, ValidityListener listener) {
        super(listener);
        this.question = question;

    }

    @Override
    final void fillAnswers(Map<String, String> answers) {
        answers.put(question.getQuestionId(), editText.getText().toString());
    }

    @Override
    final void setupView(View v, Context context) {
        TextInputLayout editLayout = (TextInputLayout) v.findViewById(R.id.advanced_survey_text_input_layout);
        editLayout.setVisibility(View.VISIBLE);
        editText = (EditText) v.findViewById(R.id.advanced_survey_edit_text);
        editText.setVisibility(View.VISIBLE);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint(R.string.advanced_survey_description_for_enter_number);
        editText.addTextChangedListener(new TextChangeWatcher(this));
    }

    @Override
    final String getDescription(Context context) {
        String description = "";
        // Uses the current locale's integer format, so limits show with that locale's digit
        // grouping, for example 1000 as 1,000 in English.
        NumberFormat numberFormat =
                NumberFormat.getIntegerInstance(context.getResources().getConfiguration().locale);
        Integer startLimit = question.getStartLimit();
        Integer endLimit = question.getEndLimit();
        if (startLimit == null && endLimit == null) {
            description = context.getString(R.string.advanced_survey_description_for_enter_number);
        } else if (startLimit != null && endLimit != null) {
            description = context.getString(R.string.advanced_survey_description_for_enter_number_between,
                    numberFormat.format(startLimit), numberFormat.format(endLimit));
        } else if (endLimit == null) {
            description = context.getString(R.string.advanced_survey_description_for_enter_number_min,
                    numberFormat.format(startLimit));
        } else {
            description = context.getString(R.string.advanced_survey_description_for_enter_number_max,
                    numberFormat.format(endLimit));

        }
        return description;
    }

    @Override
    final boolean isAnswered() {
        // Empty text, or a field not yet set up, never counts as answered, even when no limits
        // exist.
        if (editText != null && !editText.getText().toString().isEmpty()) {
            Long answer = StringUtils.parseLongOrMin(editText.getText().toString());
            Integer startLimit = question.getStartLimit();
            Integer endLimit = question.getEndLimit();
            if (startLimit == null && endLimit == null) {
                return true;
            } else if (startLimit != null && endLimit != null) {
                // Both bounds are inclusive: with limits 1 and 10, "10" passes and "11" fails.
                return (answer >= startLimit) && (answer <= endLimit);
            } else if (endLimit == null) {
                return answer >= startLimit;
            } else {
                // With only an end limit, any smaller value passes; with an end of 10, an input of
                // 3 is valid.
                return answer <= endLimit;
            }
        } else {
            return false;
        }
    }
}
