/*
 * Reacts to the survey pager landing on a form. It moves the position indicator and enables the
 * choose button only when that form is already answered.
 */
package com.velnenor.xhs.activities.detail.survey;

import androidx.viewpager.widget.ViewPager;

/**
 * Moves the indicator with the forms and allows going on only from an answered form.
 */
final class SurveyPageChangeListener implements ViewPager.OnPageChangeListener {

    private final AdvancedSurveyFormsActivity activity;

    SurveyPageChangeListener(AdvancedSurveyFormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateIndicator(position, activity.formCount);
        // A page whose question is not in the store yet counts as unanswered, which keeps the
        // button disabled.
        SurveyQuestion question = activity.answerStore.questions.get(position);
        activity.setChooseEnabled(question != null && question.isComplete());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
