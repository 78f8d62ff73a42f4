package com.velnenor.xhs.activities.newmodel.detail.survey;

import android.util.SparseArray;

import org.json.JSONArray;

/**
 * The question handler of each survey page by position, so the answers given survive the pager
 * recreating a page's view.
 */
final class AnswerCache {
    final SparseArray<QuestionHandler> answerHandlers = new SparseArray<QuestionHandler>();

    /**
     * The answers of every page, in page order.
     */
    String toResults(int questionCount) {
        JSONArray results = new JSONArray();
        for (int i = 0; i < questionCount; i++) {
            if (answerHandlers.get(i) != null) {
                results.put(answerHandlers.get(i).toJson());
            }
        }
        return results.toString();
    }
}
