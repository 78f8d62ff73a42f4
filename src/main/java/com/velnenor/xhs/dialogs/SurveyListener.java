package com.velnenor.xhs.dialogs;

import com.velnenor.xhs.experience.model.Survey;

import java.util.List;

/**
 * Host of a {@link SurveyDialogFragment}: receives the checked alternatives on submit.
 */
public interface SurveyListener {
    void onAnswersSelected(List<Survey.AnswerAlternative> answers);
}
