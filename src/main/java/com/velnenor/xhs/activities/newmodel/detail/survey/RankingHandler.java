package com.velnenor.xhs.activities.newmodel.detail.survey;

import android.content.Context;
import android.widget.Button;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Choice;
import com.velnenor.xhs.experiencenewmodel.model.modules.participation.Question;

/**
 * A "ranking" question: choices are ranked in the order they are tapped; a second tap takes a
 * choice out of the ranking. Each check button shows its rank.
 */
final class RankingHandler extends QuestionHandler {

    RankingHandler(Question question, Context context) {
        super(question, context);
    }

    @Override
    void toggle(Choice choice) {
        if (!selected.remove(choice)) {
            selected.add(choice);
        }
    }

    @Override
    void updateButton(Button button, Choice choice) {
        int rank = selected.indexOf(choice);
        button.setSelected(rank >= 0);
        button.setText(rank >= 0 ? String.valueOf(rank + 1) : "");
    }

    @Override
    boolean isComplete() {
        return selected.size() == question.getChoiceList().size();
    }

    @Override
    CharSequence getInstructions() {
        return context.getString(R.string.advanced_survey_text_rank, String.valueOf(question.getChoiceList().size()));
    }
}
