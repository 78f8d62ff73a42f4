/*
 * Host contract for questionnaire pages: it supplies each page's question, the shared AnswerStore
 * and control of the Next button.
 */
package com.velnenor.xhs.activities.detail.survey;

import com.velnenor.xhs.experiencemodel.model.modules.participation.questionnaire.AbstractQuestionnaire;

interface QuestionnaireFragmentListener {
    AbstractQuestionnaire getQuestionnaire(int i);

    AnswerStore getViewCache();

    void setNextEnabled(boolean z);
}
