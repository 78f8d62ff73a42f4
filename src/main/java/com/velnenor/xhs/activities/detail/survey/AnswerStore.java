package com.velnenor.xhs.activities.detail.survey;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared by the questionnaire pages: keeps each page's question holder by pager position, so a
 * rebuilt page reuses its holder and answers, and gathers all answers for the submit.
 */
final class AnswerStore {

    final SparseArray<BaseQuestionHolder> holders = new SparseArray<>();

    /**
     * Every page's answers in one map of question id to answer. Pages not yet shown, and the
     * null holder of an unknown question type, add nothing.
     */
    final Map<String, String> collectAnswers() {
        Map<String, String> answers = new HashMap<>();
        for (int i = 0; i < holders.size(); i++) {
            BaseQuestionHolder holder = holders.valueAt(i);
            if (holder != null) {
                answers.putAll(holder.getAnswers());
            }
        }
        return answers;
    }
}
