package com.velnenor.xhs.activities.newmodel.detail.survey;

import androidx.viewpager.widget.ViewPager;

/**
 * A new page moves the dots and sets the submit button for that page's question.
 */
final class SurveyPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final AdvancedSurveyFormsActivity activity;

    SurveyPageChangeListener(AdvancedSurveyFormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateIndicator(position, activity.questionCount);
        QuestionHandler handler = activity.answerCache.answerHandlers.get(position);
        activity.setSubmitEnabled(handler != null && handler.isComplete());
    }
}
