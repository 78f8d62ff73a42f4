/*
 * Asks for a single date with a DatePicker and answers it as a "year:month:day" string keyed by
 * the question id. setupView seeds the value with today, wires a DateChangedListener that calls
 * setDate on every change, and applies the question's optional start and end limits. Because the
 * value is set inside setupView, isAnswered turns true as soon as the picker is found; if the
 * layout has no picker, the value stays null.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.LimitedDateInputQuestionnaire;

import java.util.Calendar;
import java.util.Map;

final class DateInputHolder extends TextInputHolder {

    private LimitedDateInputQuestionnaire question;

    private String selectedDate = null;

    DateInputHolder(LimitedDateInputQuestionnaire question, ValidityListener listener) {
        super(listener);
        this.question = question;
    }

    @Override
    final void fillAnswers(Map<String, String> answers) {
        answers.put(question.getQuestionId(), selectedDate);
    }

    @Override
    final void setupView(View v, Context context) {
        DatePicker datePicker = (DatePicker) v.findViewById(R.id.advanced_survey_date_picker);
        if (datePicker != null) {
            datePicker.setVisibility(View.VISIBLE);
            Calendar calendarInstance = Calendar.getInstance();
            calendarInstance.setTimeInMillis(System.currentTimeMillis());
            // Calendar months are 0-based like the picker's, so one is added here. For January the
            // stored month is 1, while init below still receives 0.
            setDate(calendarInstance.get(Calendar.YEAR), calendarInstance.get(Calendar.MONTH) + 1,
                    calendarInstance.get(Calendar.DAY_OF_MONTH));
            datePicker.init(calendarInstance.get(Calendar.YEAR), calendarInstance.get(Calendar.MONTH),
                    calendarInstance.get(Calendar.DAY_OF_MONTH), new DateChangedListener(this));

            if (question.getStartLimit() != null) {
                datePicker.setMinDate(question.getStartLimit().getTime());
            }
            if (question.getEndLimit() != null) {
                datePicker.setMaxDate(question.getEndLimit().getTime());
            }
            // The picker may have moved the date into the allowed range; store what it shows.
            setDate(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
        }
    }

    @Override
    final String getDescription(Context context) {
        return context.getString(R.string.survey_description_for_date_pick);
    }

    final void setDate(int year, int month, int dayOfMonth) {
        // No zero padding is applied, so month 3 and day 5 give "Y:3:5", with Y the year.
        selectedDate = String.valueOf(year + ":" + month + ":" + dayOfMonth);
    }

    @Override
    final boolean isAnswered() {
        return selectedDate != null;
    }
}
