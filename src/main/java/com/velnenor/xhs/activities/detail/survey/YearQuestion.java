/*
 * Year question backed by a NumberPicker. setupView shows the picker, bounds it by the start and
 * end limits when they are positive, sets it to the current year and stores the value the picker
 * then shows as the answer text. The answer stays null until that happens, so isAnswered is false
 * and fillAnswers stores null if no picker was set up.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.LimitedIntInputQuestionnaire;

import java.util.Calendar;
import java.util.Map;

final class YearQuestion extends TextInputHolder {
    /**
     * Chosen year as decimal text; null until setupView finds the picker.
     */
    private String answer;
    private LimitedIntInputQuestionnaire questionnaire = null;

    YearQuestion(LimitedIntInputQuestionnaire limitedIntQuestionnaire, ValidityListener listener) {
        super(listener);
        this.answer = null;
        this.questionnaire = limitedIntQuestionnaire;
    }

    @Override // com.velnenor.xhs.activities.detail.survey.TextInputHolder
    public final void fillAnswers(Map<String, String> answers) {
        answers.put(this.questionnaire.getQuestionId(), this.answer);
    }

    @Override // com.velnenor.xhs.activities.detail.survey.TextInputHolder, com.velnenor.xhs.activities.detail.survey.BaseQuestionHolder
    public final void setupView(View root, Context context) {
        NumberPicker numberPicker = (NumberPicker) root.findViewById(R.id.advanced_survey_year_picker);
        // If the layout has no year picker, nothing is set and the answer stays null.
        if (numberPicker != null) {
            numberPicker.setVisibility(View.VISIBLE);
            Calendar now = Calendar.getInstance();
            now.setTimeInMillis(System.currentTimeMillis());
            // Field 1 is Calendar.YEAR. This sets a provisional answer before the bounds are
            // applied; the answer is overwritten once the picker clamps its value.
            setYear(now.get(1));
            numberPicker.setWrapSelectorWheel(false);
            numberPicker.setOnValueChangedListener(new NumberPickerListener(this));
            numberPicker.setMinValue(0);
            // An absent limit, or one of 0 or below, leaves the picker range at 0 to
            // Integer.MAX_VALUE. With an end limit below the current year, the picker clamps to
            // that limit and the limit becomes the answer.
            if (!(this.questionnaire.getStartLimit() == null || this.questionnaire.getStartLimit().intValue() <= 0)) {
                numberPicker.setMinValue(this.questionnaire.getStartLimit());
            }
            numberPicker.setMaxValue(Integer.MAX_VALUE);
            if (!(this.questionnaire.getEndLimit() == null || this.questionnaire.getEndLimit().intValue() <= 0)) {
                numberPicker.setMaxValue(this.questionnaire.getEndLimit());
            }
            // Set after the limits, because NumberPicker keeps its value within the current min
            // and max; the answer is the year the picker then shows.
            numberPicker.setValue(now.get(1));
            setYear(numberPicker.getValue());
        }
    }

    @Override // com.velnenor.xhs.activities.detail.survey.BaseQuestionHolder
    public final String getDescription(Context context) {
        return context.getString(R.string.survey_description_for_date_pick);
    }

    /**
     * Stores the year as decimal text, which fillAnswers later writes under the question id.
     */
    public final void setYear(int newYear) {
        this.answer = Integer.toString(newYear);
    }

    @Override // com.velnenor.xhs.activities.detail.survey.BaseQuestionHolder
    public final boolean isAnswered() {
        return this.answer != null;
    }
}
