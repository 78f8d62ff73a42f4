/*
 * Asks for a date and a time with a DatePicker and a TimePicker and answers them as one string
 * keyed by the question id. setupView keeps both pickers, makes the time picker follow the
 * device's 12 or 24 hour setting, seeds the value with the current moment and applies the
 * question's optional date limits. No change listeners are attached. Instead, fillAnswers reads
 * both pickers when answers are collected, so it must run after setupView has found them.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.LimitedDateInputQuestionnaire;

import java.util.Calendar;
import java.util.Map;

final class DateTimeInputHolder extends TextInputHolder {

    private LimitedDateInputQuestionnaire question;

    private String selectedDateTime = null;

    private DatePicker datePicker;

    private TimePicker timePicker;

    DateTimeInputHolder(LimitedDateInputQuestionnaire question, ValidityListener listener) {
        super(listener);
        this.question = question;
    }

    @Override
    final void fillAnswers(Map<String, String> answers) {
        String questionId = question.getQuestionId();
        // Overwrites the seeded value with whatever the pickers show at collection time.
        setDateTime(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker
                .getCurrentHour(), timePicker.getCurrentMinute());
        answers.put(questionId, selectedDateTime);
    }

    @Override
    final void setupView(View v, Context context) {
        datePicker = (DatePicker) v.findViewById(R.id.advanced_survey_date_picker);
        timePicker = (TimePicker) v.findViewById(R.id.advanced_survey_time_picker);
        // If either picker is missing, nothing is shown and the value stays null, so isAnswered
        // stays false.
        if (datePicker != null && timePicker != null) {
            datePicker.setVisibility(View.VISIBLE);
            timePicker.setVisibility(View.VISIBLE);
            timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
            Calendar calendarInstance = Calendar.getInstance();
            calendarInstance.setTimeInMillis(System.currentTimeMillis());
            setDateTime(calendarInstance.get(Calendar.YEAR), calendarInstance.get(Calendar.MONTH),
                    calendarInstance.get(Calendar.DAY_OF_MONTH), calendarInstance.get(Calendar.HOUR),
                    calendarInstance.get(Calendar.MINUTE));

            if (question.getStartLimit() != null) {
                datePicker.setMinDate(question.getStartLimit().getTime());
            }
            if (question.getEndLimit() != null) {
                datePicker.setMaxDate(question.getEndLimit().getTime());
            }
        }
    }

    @Override
    final String getDescription(Context context) {
        return context.getString(R.string.survey_description_for_date_time);
    }

    private void setDateTime(int year, int month, int day, int hour, int minute) {
        // Produces "year:month:day Time: hour:minute" with no zero padding; for example, year Y
        // followed by 3, 5, 9 and 7 gives "Y:3:5 Time: 9:7".
        selectedDateTime = String.valueOf(year + ":" + month + ":" + day + " Time: " + hour + ":" + minute);
    }

    @Override
    final boolean isAnswered() {
        return selectedDateTime != null;
    }

}
