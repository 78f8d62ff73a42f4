package com.velnenor.xhs.activities.detail.survey;

import android.util.SparseArray;

import org.json.JSONArray;

/**
 * The answers of an advanced survey, shared by the form pages: one SurveyQuestion per page
 * position, kept while the activity lives so answers survive page view recreation.
 */
final class SurveyAnswerStore {

    final SparseArray<SurveyQuestion> questions = new SparseArray<SurveyQuestion>();

    /**
     * The "surveyResults" sent with the participation: a JSON array with one object per answered
     * form, in page order.
     */
    String toResults() {
        JSONArray results = new JSONArray();
        for (int i = 0; i < questions.size(); i++) {
            SurveyQuestion question = questions.valueAt(i);
            if (question != null) {
                results.put(question.toJson());
            }
        }
        return results.toString();
    }
}
