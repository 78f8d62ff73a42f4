package com.velnenor.xhs.activities.detail.survey;

import android.content.Context;
import android.widget.Button;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule$AdvancedSurveyForm;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule$Answer;

/**
 * Advanced survey form of type "ranking": answers are ranked in the order they are tapped; a
 * second tap takes an answer out of the ranking. Each check button shows its rank.
 */
final class RankingSurveyQuestion extends SurveyQuestion {

    RankingSurveyQuestion(SurveyAnswerStore answerStore, AdvancedSurveyModule$AdvancedSurveyForm form, Context context) {
        super(answerStore, form, context);
    }

    private int getRankCount() {
        int required = form.getNumberOfAnswersRequired();
        return required > 0 ? required : getAnswers().size();
    }

    @Override
    void toggle(AdvancedSurveyModule$Answer answer) {
        if (selected.contains(answer)) {
            selected.remove(answer);
        } else if (selected.size() < getRankCount()) {
            selected.add(answer);
        }
    }

    @Override
    void updateButton(Button checkButton, AdvancedSurveyModule$Answer answer) {
        int rank = selected.indexOf(answer);
        checkButton.setSelected(rank >= 0);
        checkButton.setText(rank >= 0 ? String.valueOf(rank + 1) : "");
    }

    @Override
    boolean isComplete() {
        return selected.size() == getRankCount();
    }

    @Override
    String getInstructions() {
        return context.getString(R.string.advanced_survey_text_rank, String.valueOf(getRankCount()));
    }
}
