package com.velnenor.xhs.activities.newmodel.detail.survey;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velnenor.xhs.widget.viewpager.NonSwipeableViewPager;

/**
 * The submit button: goes to the next question, and after the last one returns the answers as
 * "surveyResults" with the experience id.
 */
final class SurveyChooseListener implements View.OnClickListener {
    private final AdvancedSurveyFormsActivity activity;
    private final NonSwipeableViewPager pager;
    private final InputMethodManager manager;

    SurveyChooseListener(AdvancedSurveyFormsActivity activity, NonSwipeableViewPager pager, InputMethodManager manager) {
        this.activity = activity;
        this.pager = pager;
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // A free text page may have the keyboard open.
        manager.hideSoftInputFromWindow(pager.getWindowToken(), 0);
        int next = pager.getCurrentItem() + 1;
        if (next < activity.questionCount) {
            pager.setCurrentItem(next);
        } else {
            Intent data = new Intent();
            data.putExtra("extra_experience_id", activity.experienceId);
            data.putExtra("surveyResults", activity.answerCache.toResults(activity.questionCount));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
